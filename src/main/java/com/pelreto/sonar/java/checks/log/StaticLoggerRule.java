/*
 * Reports Logger variables initialized by a getLogger-style call that are not static. scanFile
 * walks the tree with the stored context, and visitVariable checks each declaration it reaches,
 * fields and locals alike.
 */
package com.pelreto.sonar.java.checks.log;

import com.pelreto.sonar.java.utils.ExpressionsHelper;
import com.pelreto.sonar.java.utils.LogPatternsHelper;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.Tree;
import org.sonar.plugins.java.api.tree.VariableTree;

@Rule(key = "StaticLoggerRule", name = "Loggers obtained with LogManager.getLogger() should be static",
	description = "A Logger variable initialized with LogManager.getLogger() that is not static is reported.")
public class StaticLoggerRule extends BaseTreeVisitor implements JavaFileScanner {
	private JavaFileScannerContext context;

	@Override
	public void scanFile(JavaFileScannerContext context) {
		this.context = context;
		scan(context.getTree());
	}

	@Override
	public void visitVariable(VariableTree tree) {
		super.visitVariable(tree);
		// Only the simple type name is compared, so any class named Logger counts. The initializer
		// itself must be a method invocation matching the pattern, so a cast or ternary around the
		// call is not checked.
		if ("Logger".equals(tree.type().symbolType().name()) && tree.initializer()!=null && tree.initializer().is(Tree.Kind.METHOD_INVOCATION) && LogPatternsHelper.getLoggerPattern.matcher(ExpressionsHelper.concatenate(tree.initializer())).matches()) {
			// Local variables are never static, so a local Logger initialized this way is always
			// reported.
			if (!tree.symbol().isStatic()) {
				context.reportIssue(this, tree, "Logger should be static when getLogger()");
			}
		}
	}
}
