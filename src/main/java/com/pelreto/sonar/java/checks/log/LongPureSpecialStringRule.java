/*
 * Reports string literals inside log calls whose text matches the helper's special-character
 * pattern. scanFile skips some files by name. Otherwise each invocation that matches the log-call
 * pattern and has arguments gets a nested visitor, which tests every literal in those arguments.
 */
package com.pelreto.sonar.java.checks.log;

import com.pelreto.sonar.java.utils.ExpressionsHelper;
import com.pelreto.sonar.java.utils.LogPatternsHelper;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.LiteralTree;
import org.sonar.plugins.java.api.tree.MethodInvocationTree;

@Rule(key = "LongPureSpecialStringRule", name = "Log messages should not contain long pure special strings",
	description = "A literal in a log call that holds six or more punctuation marks in a row, such as \"======\", is reported. Files named *Client.java are skipped.")
public class LongPureSpecialStringRule extends BaseTreeVisitor implements JavaFileScanner {
	private JavaFileScannerContext context;

	@Override
	public void scanFile(JavaFileScannerContext context) {
		this.context = context;
		// Exclude *Client.java file
		String fileName = context.getInputFile().file().getName();
		// The test ignores case, so MyClient.java and myCLIENT.java are both skipped, and nothing
		// in them is scanned.
		if (!fileName.toLowerCase().endsWith("client.java")) {
			scan(context.getTree());
		}
	}

	@Override
	public void visitMethodInvocation(MethodInvocationTree tree) {
		super.visitMethodInvocation(tree);
		if (LogPatternsHelper.logInstancePattern.matcher(ExpressionsHelper.concatenate(tree)).matches() && !tree.arguments().isEmpty()) {
			// The nested visitor reaches literals anywhere in the arguments, including inside
			// concatenations and nested calls.
			tree.arguments().accept(new BaseTreeVisitor() {
				@Override
				public void visitLiteral(LiteralTree tree) {
					super.visitLiteral(tree);
					// For a string literal, value() includes the quotes, so length > 7 means at
					// least six characters between them. Each {} placeholder is removed before
					// matching, so "=={}==" is tested as "====" with its quotes.
					if (tree.value().length()>7 && LogPatternsHelper.longSpecialCharsPattern.matcher(tree.value().replaceAll("\\{\\}", "")).matches()) {
						context.reportIssue(LongPureSpecialStringRule.this, tree, "Log message shouldn't contain long pure special string");
					}
				}
			});
		}
	}

}
