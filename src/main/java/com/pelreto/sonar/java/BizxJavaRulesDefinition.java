/*
 * Declares the rule repository for Java, loading its rules from the check classes that
 * RulesList.getChecks() returns.
 */
package com.pelreto.sonar.java;

import org.sonar.api.server.rule.RulesDefinition;
import org.sonar.api.server.rule.RulesDefinitionAnnotationLoader;

public class BizxJavaRulesDefinition implements RulesDefinition {

    /**
     * The registrar registers its checks under this same key, and the plugin test asserts that the
     * two keys match.
     */
    public static final String REPOSITORY_KEY = "bizx-java";

    @Override
    public void define(Context context) {
        // Each rule's key, name and description come from its check's @Rule annotation.
        NewRepository repository = context.createRepository(REPOSITORY_KEY, "java").setName("BizX Java Rules");
        new RulesDefinitionAnnotationLoader().load(repository, RulesList.getChecks().toArray(new Class[0]));
        repository.done();
    }
}
