/*
 * Checks the plugin wiring end to end. The plugin must hand over the rules definition and the
 * check registrar, and the repository must hold 17 named and described Java rules. The registrar
 * must register 17 checks under the same repository key, each found as a rule by its @Rule key.
 * Each call to repository() builds a new RulesDefinition.Context, so the tests share no
 * repository.
 */
package com.pelreto.sonar.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.sonar.api.Plugin;
import org.sonar.api.SonarEdition;
import org.sonar.api.SonarQubeSide;
import org.sonar.api.internal.SonarRuntimeImpl;
import org.sonar.api.server.rule.RulesDefinition;
import org.sonar.api.utils.Version;
import org.sonar.check.Rule;
import org.sonar.plugins.java.api.CheckRegistrar;
import org.sonar.plugins.java.api.JavaCheck;

class BizxJavaRulesPluginTest {

    @Test
    void plugin_hands_both_extensions() {
        Plugin.Context context = new Plugin.Context(SonarRuntimeImpl.forSonarQube(Version.create(8, 9), SonarQubeSide.SERVER, SonarEdition.COMMUNITY));
        new BizxJavaRulesPlugin().define(context);
        // Comparing whole lists also fixes the order: the definition first, the registrar second.
        assertEquals(List.of(BizxJavaRulesDefinition.class, BizxJavaFileCheckRegistrar.class), context.getExtensions());
    }

    @Test
    void repository_holds_the_named_and_described_rules() {
        RulesDefinition.Repository repository = repository();
        assertEquals("java", repository.language());
        assertEquals(17, repository.rules().size());
        for (RulesDefinition.Rule rule : repository.rules()) {
            // The rule key is the failure message, naming the rule that lacks a name or
            // description.
            assertFalse(rule.name().isEmpty(), rule.key());
            assertFalse(rule.htmlDescription().isEmpty(), rule.key());
        }
    }

    @Test
    void registrar_registers_the_checks_under_the_repository_rules() {
        CheckRegistrar.RegistrarContext context = new CheckRegistrar.RegistrarContext();
        new BizxJavaFileCheckRegistrar().register(context);
        RulesDefinition.Repository repository = repository();
        assertEquals(repository.key(), context.repositoryKey());
        List<Class<? extends JavaCheck>> checks = new ArrayList<>();
        // The classes are copied into a list so they can be counted and walked.
        context.checkClasses().forEach(checks::add);
        // Main and test checks together must number 17, the same as the rules.
        assertEquals(17, checks.size());
        for (Class<? extends JavaCheck> check : checks) {
            // A check class without @Rule makes getAnnotation return null, so the test fails with
            // a NullPointerException rather than this assertion message.
            assertNotNull(repository.rule(check.getAnnotation(Rule.class).key()), check.getName());
        }
    }

    private static RulesDefinition.Repository repository() {
        RulesDefinition.Context context = new RulesDefinition.Context();
        new BizxJavaRulesDefinition().define(context);
        return context.repository(BizxJavaRulesDefinition.REPOSITORY_KEY);
    }
}
