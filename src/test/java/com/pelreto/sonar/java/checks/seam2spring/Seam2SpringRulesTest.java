/*
 * Runs each Seam-to-Spring check over its input under src/test/files/seam2spring and compares the
 * issues with the input's Noncompliant markers. The circular-dependency test instead reads the
 * check's static dependencyMap, which maps a class name to the names of the classes its injected
 * fields refer to.
 */
package com.pelreto.sonar.java.checks.seam2spring;

import static com.pelreto.sonar.java.checks.CheckTestUtils.verifier;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;
import org.sonar.check.Rule;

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

  @Test
  void injected_fields_link_classes_by_type() {
    // The test kit takes only checks with a rule key; the rule itself is not in the plugin.
    @Rule(key = "CircularDependenciesRule")
    class KeyedCircularDependenciesRule extends CircularDependenciesRule {
    }
    // No issue is expected even for this two-class cycle; only the map is checked.
    verifier(new KeyedCircularDependenciesRule(), "seam2spring/CircularDependenciesRule.java").verifyNoIssues();
    // Each key maps to the set of simple class names of its @Inject field types.
    assertEquals(Set.of("PaymentDesk"), CircularDependenciesRule.dependencyMap.get("OrderDesk"));
    assertEquals(Set.of("OrderDesk"), CircularDependenciesRule.dependencyMap.get("PaymentDesk"));
  }
}
