import javax.inject.Named;
import org.jboss.seam.annotations.Name;
import org.springframework.context.annotation.Scope;

@Name("a") @Named @Scope("prototype")
class ScopeAnnotationsRule {
  @Name("b")
  @Named // Noncompliant {{@org.springframework.context.annotation.Scope annotation is missing for class with @Named annotation}}
  class Inner {}

  @Named class OnlyNamed {}
}
