/*
 * Reports info-level log calls that sit inside a for, for-each, while or do loop. Each invocation
 * whose text matches the info-level pattern walks its ancestors up to the root, and it is reported
 * on the first loop it meets.
 */
package com.pelreto.sonar.java.checks.log;

import com.pelreto.sonar.java.utils.ExpressionsHelper;
import com.pelreto.sonar.java.utils.LogPatternsHelper;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.MethodInvocationTree;
import org.sonar.plugins.java.api.tree.Tree;

@Rule(key = "LoopRule", name = "Info log statements should not appear in loops",
	description = "An info-level log call inside a for, for-each, while or do loop is reported.")
public class LoopRule extends BaseTreeVisitor implements JavaFileScanner {
	private JavaFileScannerContext context;

	@Override
	public void scanFile(JavaFileScannerContext context) {
		this.context = context;
		scan(context.getTree());
	}

	@Override
	public void visitMethodInvocation(MethodInvocationTree tree) {
		super.visitMethodInvocation(tree);
		if (LogPatternsHelper.logInstanceWithInfoLevelPattern.matcher(ExpressionsHelper.concatenate(tree)).matches()) {
			// The walk goes all the way to the root, not a fixed depth. So a call in a lambda or
			// anonymous class declared inside a loop is also reported.
			for (Tree parentTree = tree.parent(); parentTree!=null; parentTree=parentTree.parent()) {
				if (parentTree.is(Tree.Kind.WHILE_STATEMENT) || parentTree.is(Tree.Kind.FOR_EACH_STATEMENT) || parentTree.is(Tree.Kind.FOR_STATEMENT) || parentTree.is(Tree.Kind.DO_STATEMENT)) {
					context.reportIssue(this, tree, "Log statement with info level should not appear in loop");
					// Returning here gives one issue per call, even under nested loops.
					return;
				}
			}
		}
	}
}
