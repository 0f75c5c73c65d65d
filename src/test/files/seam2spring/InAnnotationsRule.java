/*
 * Input for InAnnotationsRule, whose Noncompliant markers list the fields to flag: @In needs
 * @Inject or @Autowired unless a Context.getInstance() initializer supplies the value.
 */
import javax.inject.Inject;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.RequestParameter;
import org.springframework.beans.factory.annotation.Autowired;

class InAnnotationsRule {
  @In @Inject Object injected;
  @In @Autowired Object autowired;
  @In Object missing; // Noncompliant {{@Inject or @Autowired annotation is missing for field with @In annotation. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.2Seam@In}}
  @In Object fromContext = Context.getInstance();
  @In(required = false) @Autowired Object optional; // Noncompliant
  @In(required = false) @Autowired(required = false) Object optionalOk;
  // Noncompliant@+1
  @In String base; // Noncompliant
  @In String baseFromContext = (String) Context.getInstance();
  @In String baseFromChain = (String) Context.getInstance().getRequestParameter("chain");
  @In
  @Inject // Noncompliant
  Long baseInjected; // Noncompliant@-2
  @In(required = false)
  @Autowired // Noncompliant
  Integer baseOptional = (Integer) Context.getInstance();
  @RequestParameter String code; // Noncompliant
  @RequestParameter String id = Context.getInstance().getRequestParameter("id");
  @RequestParameter String alt = id != null ? id : Context.getInstance().getRequestParameter("alt");
  @Inject @Autowired Object both; // Noncompliant

  static class Context {
    static Context getInstance() {
      return null;
    }

    String getRequestParameter(String name) {
      return name;
    }
  }
}
