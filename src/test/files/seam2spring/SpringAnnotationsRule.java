import javax.inject.Named;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;

class SpringAnnotationsRule {
  @Name("event") @Named @Scope(ScopeType.EVENT) @org.springframework.context.annotation.Scope("EVENT")
  class Event {}
  @Name("session") @Named @Scope(value = ScopeType.SESSION) @org.springframework.context.annotation.Scope(scopeName = "SESSION")
  class Session {}
  @Name("stateless") @Named @Scope(ScopeType.STATELESS) @org.springframework.context.annotation.Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
  class Stateless {}
  @Name("application") @Named @Scope(ScopeType.APPLICATION) @org.springframework.context.annotation.Scope("application")
  class Application {}
  @Name("conversation") @Named @Scope(ScopeType.CONVERSATION)
  class Conversation {}
  @Name("missing") // Noncompliant {{@Named annotation is missing for class with @Name annotation}}
  @Scope(ScopeType.SESSION) // Noncompliant {{@org.springframework.context.annotation.Scope(SFContextConstant.SCOPE_SESSION) annotation is missing for class with @Scope(ScopeType.SESSION) annotation. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.1Seam@Name}}
  @org.springframework.context.annotation.Scope("prototype")
  class Missing {}
  @Named @Scope(ScopeType.EVENT) // Noncompliant
  class MissingEvent {}
  @Named @Scope(ScopeType.STATELESS) // Noncompliant
  class MissingPrototype {}
  @Named @Scope(ScopeType.APPLICATION) // Noncompliant
  class MissingApplication {}
  @Named @Scope(ScopeType.PAGE) // Noncompliant {{Specified @Scope type is not supported. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.1Seam@Name}}
  class Page {}
}
