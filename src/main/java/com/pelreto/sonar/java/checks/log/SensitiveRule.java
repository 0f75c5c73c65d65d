/*
 * Reports identifiers matching the sensitive-name pattern among the arguments of log calls at any
 * level. Each invocation that matches the general log-call pattern and has arguments gets a nested
 * visitor, which tests every identifier name in those arguments.
 */
package com.pelreto.sonar.java.checks.log;

import com.pelreto.sonar.java.utils.ExpressionsHelper;
import com.pelreto.sonar.java.utils.LogPatternsHelper;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.IdentifierTree;
import org.sonar.plugins.java.api.tree.MethodInvocationTree;

@Rule(key = "SensitiveRule", name = "Log statements should not contain sensitive parameters",
	description = "A name in a log call's arguments that contains password, passwd or pwd is reported.")
public class SensitiveRule extends BaseTreeVisitor implements JavaFileScanner {
	private JavaFileScannerContext context;

	@Override
	public void scanFile(JavaFileScannerContext context) {
		this.context = context;
		scan(context.getTree());
	}

	@Override
	public void visitMethodInvocation(MethodInvocationTree tree) {
		super.visitMethodInvocation(tree);
		// This rule uses the general log-call pattern rather than an info-only one, so calls at
		// every level are checked.
		if (LogPatternsHelper.logInstancePattern.matcher(ExpressionsHelper.concatenate(tree)).matches() && !tree.arguments().isEmpty()) {
			tree.arguments().accept(new BaseTreeVisitor() {
				@Override
				public void visitIdentifier(IdentifierTree tree) {
					super.visitIdentifier(tree);
					// Only identifiers are tested, so text inside a string literal is never
					// reported. A member access such as user.pwd is tested on both user and pwd.
					if (LogPatternsHelper.sensitiveMessagePattern.matcher(tree.name()).matches()) {
						context.reportIssue(SensitiveRule.this, tree, "Log statement should not contain sensitive parameter");
					}
				}
			});
		}
	}
}
