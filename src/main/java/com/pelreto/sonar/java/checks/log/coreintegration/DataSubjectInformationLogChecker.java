/*
 * Reports log calls whose message does not open with a "{} " placeholder, or that do not pass the
 * prefix variable to it. For each matching invocation, a GenericLogPrefixChecker walks the
 * arguments and fills in a fresh ValidatorBean. The bean's two flags then decide which issue, if
 * any, is raised here.
 */
package com.pelreto.sonar.java.checks.log.coreintegration;

import com.pelreto.sonar.java.utils.ExpressionsHelper;
import com.pelreto.sonar.java.utils.LogPatternsHelper;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.tree.MethodInvocationTree;

@Rule(key = "DataSubjectInformationLogChecker", name = "Log messages should start with a placeholder for LOG_PREFIX",
	description = "The message of a log call should begin with \"{} \", and LOG_PREFIX should be passed to that placeholder as one of the first arguments.")
public class DataSubjectInformationLogChecker extends PlatformIntegrationsLogChecker {

	@Override
	public void visitMethodInvocation(MethodInvocationTree tree) {
		super.visitMethodInvocation(tree);

		// Built anew for each invocation, so flags from one log call cannot carry into the next;
		// both start false.
		ValidatorBean vBean = new ValidatorBean();
		vBean.setVisitIdentifier(false);
		vBean.setVisitLiteral(false);
		vBean.setLogPrefixVariableName("LOG_PREFIX");

		GenericLogPrefixChecker genericChecker = new GenericLogPrefixChecker(context, this, vBean);
		if (LogPatternsHelper.logInstancePattern.matcher(ExpressionsHelper.concatenate(tree)).matches()
				&& !tree.arguments().isEmpty()) {
			tree.arguments().accept(genericChecker);
			// The checker sets both flags itself after it reports, so these branches fire only in
			// the cases it leaves open. Example: log.info(msg) has no literal and gets the first
			// message; log.info("{} x", a) gets the second.
			if (!vBean.isVisitLiteral()) {
				context.reportIssue(this, tree, "Log message should contain placeholder and space for log prefix");
			} else if (!vBean.isVisitIdentifier()) {
				context.reportIssue(this, tree, "Log prefix parameter should be passed to placeholder");
			}
		}
	}
}
