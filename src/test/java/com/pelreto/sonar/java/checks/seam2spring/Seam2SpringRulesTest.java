package com.pelreto.sonar.java.checks.seam2spring;

import static com.pelreto.sonar.java.checks.CheckTestUtils.verifier;

import org.junit.jupiter.api.Test;

class Seam2SpringRulesTest {

  @Test
  void seam_scopes_against_spring_scopes() {
    verifier(new SpringAnnotationsRule(), "seam2spring/SpringAnnotationsRule.java").verifyIssues();
  }

  @Test
  void in_fields_initializers_and_base_types() {
    verifier(new InAnnotationsRule(), "seam2spring/InAnnotationsRule.java").verifyIssues();
  }

  @Test
  void create_and_factory_methods() {
    verifier(new CreateAnnotationsRule(), "seam2spring/CreateAnnotationsRule.java").verifyIssues();
  }

  @Test
  void destroy_methods() {
    verifier(new DestroyAnnotationsRule(), "seam2spring/DestroyAnnotationsRule.java").verifyIssues();
  }

  @Test
  void named_classes_need_a_scope() {
    verifier(new ScopeAnnotationsRule(), "seam2spring/ScopeAnnotationsRule.java").verifyIssues();
  }

  @Test
  void in_value_needs_a_qualifier() {
    verifier(new QualifierAnnotationRule(), "seam2spring/QualifierAnnotationRule.java").verifyIssues();
  }
}
