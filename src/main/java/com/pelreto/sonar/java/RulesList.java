/*
 * Supplies the check classes the plugin exposes, each call building a new immutable list.
 * getJavaChecks holds the seventeen main checks, and getJavaTestChecks holds none. getChecks
 * appends the test checks after the main ones, so it returns the same seventeen classes in the
 * same order.
 */
package com.pelreto.sonar.java;

import com.google.common.collect.ImmutableList;
import com.pelreto.sonar.java.checks.log.FormalLoggerRule;
import com.pelreto.sonar.java.checks.log.IsDebugEnabledRule;
import com.pelreto.sonar.java.checks.log.LongPureSpecialStringRule;
import com.pelreto.sonar.java.checks.log.LoopRule;
import com.pelreto.sonar.java.checks.log.RepeatRule;
import com.pelreto.sonar.java.checks.log.RequestHeaderAndBodyRule;
import com.pelreto.sonar.java.checks.log.SensitiveRule;
import com.pelreto.sonar.java.checks.log.StaticLoggerRule;
import com.pelreto.sonar.java.checks.log.coreintegration.DataSubjectInformationLogChecker;
import com.pelreto.sonar.java.checks.seam2spring.CreateAnnotationsRule;
import com.pelreto.sonar.java.checks.seam2spring.DestroyAnnotationsRule;
import com.pelreto.sonar.java.checks.seam2spring.InAnnotationsRule;
import com.pelreto.sonar.java.checks.seam2spring.QualifierAnnotationRule;
import com.pelreto.sonar.java.checks.seam2spring.ScopeAnnotationsRule;
import com.pelreto.sonar.java.checks.seam2spring.SpringAnnotationsRule;
import com.pelreto.sonar.java.checks.security.AccessValidatorAnnotationMandatoryRule;
import com.pelreto.sonar.java.checks.security.StaticInstanceFobiddenInMultithreadContextRule;

import java.util.List;

import org.sonar.plugins.java.api.JavaCheck;

public final class RulesList {

  /**
   * Private, so this holder of static methods can't be instantiated.
   */
  private RulesList() {

  }

  /**
   * Uses the raw Class type so both wildcard-typed lists fit one builder. The result is immutable,
   * so callers that try to modify it get an UnsupportedOperationException.
   */
  public static List<Class> getChecks() {
    return ImmutableList.<Class>builder().addAll(getJavaChecks())
      .addAll(getJavaTestChecks()).build();
  }

  public static List<Class<? extends JavaCheck>> getJavaChecks() {
    // The order of the add calls is the order of the returned list. A class added here is returned
    // by both this method and getChecks.
    return ImmutableList.<Class<? extends JavaCheck>>builder()
    	  .add(SpringAnnotationsRule.class)
    	  .add(InAnnotationsRule.class)
    	  .add(CreateAnnotationsRule.class)
    	  .add(DestroyAnnotationsRule.class)
    	  .add(ScopeAnnotationsRule.class)
    	  .add(QualifierAnnotationRule.class)
    	  .add(AccessValidatorAnnotationMandatoryRule.class)
    	  .add(StaticInstanceFobiddenInMultithreadContextRule.class)
    	  .add(IsDebugEnabledRule.class)
    	  .add(LongPureSpecialStringRule.class)
    	  .add(LoopRule.class)
    	  .add(RepeatRule.class)
    	  .add(SensitiveRule.class)
    	  .add(StaticLoggerRule.class)
    	  .add(FormalLoggerRule.class)
    	  .add(RequestHeaderAndBodyRule.class)
    	  .add(DataSubjectInformationLogChecker.class)
    	  .build();
  }

  /**
   * Returns an empty list. Any class added here lands after the main checks in getChecks.
   */
  public static List<Class<? extends JavaCheck>> getJavaTestChecks() {
    return ImmutableList.<Class<? extends JavaCheck>>builder()
        .build();
  }
}
