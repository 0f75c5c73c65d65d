/*
 * Registers two extension classes with the plugin context whenever the platform calls define.
 */
package com.pelreto.sonar.java;

import org.sonar.api.Plugin;

public class BizxJavaRulesPlugin implements Plugin {

    @Override
    public void define(Context context) {
        context.addExtension(BizxJavaRulesDefinition.class);
        context.addExtension(BizxJavaFileCheckRegistrar.class);
    }
}
