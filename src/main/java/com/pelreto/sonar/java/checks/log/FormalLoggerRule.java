/*
 * Reports imports and variable declarations that bring in a logging API outside the two accepted
 * Logger types. scanFile stores the file context and walks the tree, and both visit methods report
 * through that stored context, so scanFile must run first. A class used through an import and a
 * variable can be reported at both places.
 */
package com.pelreto.sonar.java.checks.log;

import com.pelreto.sonar.java.utils.ExpressionsHelper;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.semantic.Type;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.ExpressionTree;
import org.sonar.plugins.java.api.tree.ImportTree;
import org.sonar.plugins.java.api.tree.VariableTree;

/**
 * Flags imports and variables that use a logger other than the two com.pelreto Logger
 * types.
 */
@Rule(key = "FormalLoggerRule", name = "Only the formal com.pelreto logging library should be used",
	description = "Imports from log4j, java.util.logging, SLF4J or Commons Logging, and imports and variables of any other Logger type than com.pelreto.logging.api.Logger and com.pelreto.perflog.api.Logger, are reported.")
public class FormalLoggerRule extends BaseTreeVisitor implements JavaFileScanner {
	private JavaFileScannerContext context;

	@Override
	public void scanFile(JavaFileScannerContext context) {
		this.context = context;
		scan(context.getTree());
	}

	@Override
	public void visitImport(ImportTree tree) {
		super.visitImport(tree);
		// The qualified name is flattened to text so that the prefix and suffix tests below can
		// run on it.
		String importStr = ExpressionsHelper.concatenate((ExpressionTree) tree.qualifiedIdentifier());
		// Any import under the five listed package prefixes is reported, whatever the class.
		// Otherwise an import ending in .Logger is reported unless it is exactly one of the two
		// accepted names. So com.foo.Logger is flagged, while com.foo.LoggerFactory is not.
		if (importStr.startsWith("org.apache.logging.log4j") ||
				importStr.startsWith("org.apache.log4j") ||
				importStr.startsWith("java.util.logging") ||
				importStr.startsWith("org.slf4j") ||
				importStr.startsWith("org.apache.commons.logging") ||
				(importStr.endsWith(".Logger") && !importStr.equals("com.pelreto.logging.api.Logger") && !importStr.equals("com.pelreto.perflog.api.Logger"))) {
			context.reportIssue(this, tree, "Informal logging library");
		}
	}

	@Override
	public void visitVariable(VariableTree tree) {
		super.visitVariable(tree);
		// Unresolved types are skipped, so names the semantic model can't place are never
		// reported.
		Type type = tree.type().symbolType();
		// Matching on the simple name Logger catches any resolved Logger class outside the two
		// accepted ones.
		if (!type.isUnknown() && type.name().equals("Logger") && !type.is("com.pelreto.logging.api.Logger") && !type.is("com.pelreto.perflog.api.Logger")) {
			context.reportIssue(this, tree, "Informal logging library");
		}

	}
}
