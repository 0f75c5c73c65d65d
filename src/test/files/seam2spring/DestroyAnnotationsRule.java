class DestroyAnnotationsRule {
  @org.jboss.seam.annotations.Destroy // Noncompliant {{@PreDestroy annotation is missing for method with @Destroy annotation. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.8@Destroy}}
  void stop() {}

  @org.jboss.seam.annotations.Destroy @javax.annotation.PreDestroy
  void close() {}
}
