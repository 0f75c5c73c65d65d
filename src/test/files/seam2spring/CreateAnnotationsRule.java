import javax.annotation.PostConstruct;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Factory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Scope;

class CreateAnnotationsRule {
  @Create // Noncompliant {{@PostContruct method is missing for class with @Create method. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.7@Create}}
  void init() {}

  @Factory("a") @Bean @Scope("prototype")
  Object a() { return null; }

  @Factory("b") @Bean // Noncompliant {{@org.springframework.context.annotation.Bean and @org.springframework.context.annotation.Scope is missing for method with @Factory method. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-2.1.3DefinecomponentwithFactorymethod}}
  Object b() { return null; }
}

class Migrated {
  @Create void init() {}

  @PostConstruct void start() {}
}
