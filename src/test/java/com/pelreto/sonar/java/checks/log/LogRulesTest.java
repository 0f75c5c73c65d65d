/*
 * Runs each log check over its own input under src/test/files/log. verifyIssues requires exactly
 * the issues marked Noncompliant there, and verifyNoIssues requires none. Each test builds its own
 * check instance.
 */
package com.pelreto.sonar.java.checks.log;

import static com.pelreto.sonar.java.checks.CheckTestUtils.verifier;

import com.pelreto.sonar.java.checks.log.coreintegration.DataSubjectInformationLogChecker;

import org.junit.jupiter.api.Test;

class LogRulesTest {

	/**
	 * The input passes a debug call whose if tests isDebugEnabled() alone, and marks calls inside
	 * a lambda, a loop or an && condition.
	 */
	@Test
	void is_debug_enabled_guard_within_three_levels() {
		verifier(new IsDebugEnabledRule(), "log/IsDebugEnabledRule.java").verifyIssues();
	}

	@Test
	void long_pure_special_string() {
		verifier(new LongPureSpecialStringRule(), "log/LongPureSpecialStringRule.java").verifyIssues();
	}

	/**
	 * The client input logs the separator the rule input marks, so this passes only if the check
	 * leaves that file alone.
	 */
	@Test
	void long_pure_special_string_skips_client_files() {
		verifier(new LongPureSpecialStringRule(), "log/LongPureSpecialStringClient.java").verifyNoIssues();
	}

	@Test
	void info_in_loop() {
		verifier(new LoopRule(), "log/LoopRule.java").verifyIssues();
	}

	@Test
	void repeat_is_counted_per_file() {
		// The test kit checks the issues of the last file only, so the file with the repeat goes last.
		verifier(new RepeatRule(), "log/RepeatRuleOther.java", "log/RepeatRule.java").verifyIssues();
	}

	@Test
	void sensitive_parameter() {
		verifier(new SensitiveRule(), "log/SensitiveRule.java").verifyIssues();
	}

	@Test
	void static_logger() {
		verifier(new StaticLoggerRule(), "log/StaticLoggerRule.java").verifyIssues();
	}

	@Test
	void formal_logger() {
		verifier(new FormalLoggerRule(), "log/FormalLoggerRule.java").verifyIssues();
	}

	@Test
	void request_header_and_body() {
		verifier(new RequestHeaderAndBodyRule(), "log/RequestHeaderAndBodyRule.java").verifyIssues();
	}

	@Test
	void log_prefix_placeholder_and_position() {
		verifier(new DataSubjectInformationLogChecker(), "log/DataSubjectInformationLogChecker.java").verifyIssues();
	}
}
