/*
 * Reports identifiers whose names match the request header/body pattern when they appear among the
 * arguments of info-level log calls. Each invocation that matches the info-level pattern and has
 * arguments gets a nested visitor, which tests every identifier name in those arguments.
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

@Rule(key = "RequestHeaderAndBodyRule", name = "Info log statements should not contain request header or body parameters",
	description = "A name in the arguments of an info-level log call such as reqHeader or requestBody is reported.")
public class RequestHeaderAndBodyRule extends BaseTreeVisitor implements JavaFileScanner {
	private JavaFileScannerContext context;

	@Override
	public void scanFile(JavaFileScannerContext context) {
		this.context = context;
		scan(context.getTree());
	}

	@Override
	public void visitMethodInvocation(MethodInvocationTree tree) {
		super.visitMethodInvocation(tree);
		if (LogPatternsHelper.logInstanceWithInfoLevelPattern.matcher(ExpressionsHelper.concatenate(tree)).matches() && !tree.arguments().isEmpty()) {
			// Every identifier under the arguments is visited, including qualifiers and member
			// names. So request.getBody() is tested on both request and getBody.
			tree.arguments().accept(new BaseTreeVisitor() {
				@Override
				public void visitIdentifier(IdentifierTree tree) {
					super.visitIdentifier(tree);
					// matches() requires the whole name to fit the pattern. Each matching
					// identifier gets its own issue, so a name used twice is reported twice.
					if (LogPatternsHelper.requestHeaderAndBodyPattern.matcher(tree.name()).matches()) {
						context.reportIssue(RequestHeaderAndBodyRule.this, tree, "Log statement with info level should not contain request header or body paramter");
					}
				}
			});
		}
	}
}
