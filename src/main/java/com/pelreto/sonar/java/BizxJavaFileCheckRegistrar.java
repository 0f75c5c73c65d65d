package com.pelreto.sonar.java;

import org.sonar.plugins.java.api.CheckRegistrar;

public class BizxJavaFileCheckRegistrar implements CheckRegistrar {

    @Override
    public void register(RegistrarContext registrarContext) {
        // SonarJava runs these checks on every analysed file, under the repository's rule keys.
        registrarContext.registerClassesForRepository(BizxJavaRulesDefinition.REPOSITORY_KEY,
            RulesList.getJavaChecks(), RulesList.getJavaTestChecks());
    }
}
