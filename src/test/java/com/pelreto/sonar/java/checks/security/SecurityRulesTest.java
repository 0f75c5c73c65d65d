/*
 * Runs both security checks over their inputs, expecting exactly the issues marked Noncompliant.
 */
package com.pelreto.sonar.java.checks.security;

import static com.pelreto.sonar.java.checks.CheckTestUtils.verifier;

import org.junit.jupiter.api.Test;

class SecurityRulesTest {

	@Test
	void ajax_service_needs_access_validator() {
		verifier(new AccessValidatorAnnotationMandatoryRule(), "security/AccessValidatorAnnotationMandatoryRule.java").verifyIssues();
	}

	/**
	 * Marked statics reach user state directly, through a field, or through a superclass.
	 */
	@Test
	void static_field_reaching_user_state_through_fields_and_superclasses() {
		verifier(new StaticInstanceFobiddenInMultithreadContextRule(), "security/StaticInstanceFobiddenInMultithreadContextRule.java").verifyIssues();
	}
}
