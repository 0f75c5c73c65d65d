/*
 * Walks the arguments of one log call, checking that the first literal opens with "{} " and that
 * the prefix variable is one of the first two identifiers met. It reports issues itself and
 * records the outcomes in the shared ValidatorBean, which the caller then reads to decide on its
 * own reports. An instance serves one call, since its counters are not reset here.
 */
package com.pelreto.sonar.java.checks.log.coreintegration;

import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.IdentifierTree;
import org.sonar.plugins.java.api.tree.LiteralTree;

public class GenericLogPrefixChecker extends BaseTreeVisitor {

	private JavaFileScannerContext context = null;
	private PlatformIntegrationsLogChecker instance = null;
	private ValidatorBean vBean = null;

	public GenericLogPrefixChecker(JavaFileScannerContext context, PlatformIntegrationsLogChecker instance,
			ValidatorBean vBean) {

		this.context = context;
		this.instance = instance;
		this.vBean = vBean;
	}

	private boolean firstOccurence = true;
	int argumentFlag = 0;
	boolean log_prefix = false;

	@Override
	public void visitLiteral(LiteralTree tree) {
		super.visitLiteral(tree);
		// Only the first literal of any kind is checked, so later strings or numbers in the
		// arguments are ignored.
		if (firstOccurence) {
			vBean.setVisitLiteral(true);
			firstOccurence = false;
			String lit = tree.value();
			// value() keeps the source quotes, hence the leading quote in the test. Setting
			// visitIdentifier as well stops the caller from reporting a second issue for the same
			// call.
			if (!lit.startsWith("\"{} ")) {
				vBean.setVisitIdentifier(true);
				context.reportIssue(instance, tree, "Log message should contain placeholder and space for log prefix");
			}
		}
	}

	@Override
	public void visitIdentifier(IdentifierTree tree) {
		// Needs to check what is the second parameter for debug method, same for
		// other log levels.
		// Replace hard coded two with instances of debug method in list
		argumentFlag = argumentFlag + 1;
		// Counts every identifier met in the arguments, including ones nested inside expressions.
		// Example: ("{} x", LOG_PREFIX, v) passes at count 1, while ("{} x", a, b, c) reports at c
		// (count 3) and again at each later identifier.
		if (argumentFlag <= 2) {
			if (tree.toString().equals(vBean.getLogPrefixVariableName())) {
				log_prefix = true;
				vBean.setVisitIdentifier(true);
			}
		} else if (!log_prefix) {
			// Both flags are set so the caller adds no issue on top of this one.
			vBean.setVisitIdentifier(true);
			vBean.setVisitLiteral(true);
			context.reportIssue(instance, tree, "Log prefix parameter should be passed to placeholder");
		}
	}
}
