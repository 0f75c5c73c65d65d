/*
 * Reports debug-level log calls that are not nested close enough under an if statement whose
 * condition is an isDebugEnabled() call. Each invocation's text is matched against a helper
 * pattern. For a match, the loop tests a few ancestors with
 * isIfStatementTreeAndIsDebugEnabledCheck and returns on the first guard it finds.
 */
package com.pelreto.sonar.java.checks.log;

import com.pelreto.sonar.java.utils.ExpressionsHelper;
import com.pelreto.sonar.java.utils.LogPatternsHelper;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.IfStatementTree;
import org.sonar.plugins.java.api.tree.MethodInvocationTree;
import org.sonar.plugins.java.api.tree.Tree;

@Rule(key = "IsDebugEnabledRule", name = "Debug log statements should be guarded by isDebugEnabled()",
	description = "A debug-level log call needs an enclosing if statement whose condition is the logger's isDebugEnabled() call.")
public class IsDebugEnabledRule extends BaseTreeVisitor implements JavaFileScanner {
	private JavaFileScannerContext context;

	@Override
	public void scanFile(JavaFileScannerContext context) {
		this.context = context;
		scan(context.getTree());
	}

	@Override
	public void visitMethodInvocation(MethodInvocationTree tree) {
		super.visitMethodInvocation(tree);
		// In if (log.isDebugEnabled()) log.debug(x); the call's parent is an expression statement,
		// and the if is found at i=1. With braces the chain runs statement, block, if, so the if
		// is found at i=2. Wrapping the call in one more statement pushes the if past i=2, so it
		// is reported.
		if (LogPatternsHelper.logInstanceWithDebugLevelPattern.matcher(ExpressionsHelper.concatenate(tree)).matches()) {
			Tree parentTree = tree.parent();
			// look up to three enclosing levels for an isDebugEnabled() guard
			for (int i=0; parentTree!=null && i<=2; ++i, parentTree = parentTree.parent()) {
				if (isIfStatementTreeAndIsDebugEnabledCheck(parentTree)) {
					return;
				}
			}
			context.reportIssue(this, tree, "IsDebugEnabled should be check before log statement with debug level");
		}
	}

	private boolean isIfStatementTreeAndIsDebugEnabledCheck(Tree tree) {
		if (tree == null) {
			return false;
		}
		// Only a bare method-invocation condition qualifies. A condition joined to other terms by
		// && is a binary expression and fails the kind test.
		if (tree.is(Tree.Kind.IF_STATEMENT) && ((IfStatementTree)tree).condition().is(Tree.Kind.METHOD_INVOCATION) && LogPatternsHelper.isDebugEnabledPattern.matcher(ExpressionsHelper.concatenate(((IfStatementTree)tree).condition())).matches()) {
			return true;
		}
		return false;
	}
}
