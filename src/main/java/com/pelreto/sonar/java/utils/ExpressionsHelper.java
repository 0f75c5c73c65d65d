package com.pelreto.sonar.java.utils;

import org.sonar.plugins.java.api.tree.ExpressionTree;
import org.sonar.plugins.java.api.tree.IdentifierTree;
import org.sonar.plugins.java.api.tree.MemberSelectExpressionTree;
import org.sonar.plugins.java.api.tree.MethodInvocationTree;
import org.sonar.plugins.java.api.tree.Tree;

public class ExpressionsHelper {
	private ExpressionsHelper(){

	}
	/**
	 * The dotted text of a name or of what a call calls: "LOGGER.warn" for LOGGER.warn(x),
	 * "org.apache.log4j.Logger" for that name; any other expression gives "".
	 */
	public static String concatenate(ExpressionTree tree) {
		if (tree.is(Tree.Kind.METHOD_INVOCATION)) {
			return concatenate(((MethodInvocationTree) tree).methodSelect());
		}
		if (tree.is(Tree.Kind.MEMBER_SELECT)) {
			MemberSelectExpressionTree memberSelect = (MemberSelectExpressionTree) tree;
			return concatenate(memberSelect.expression()) + "." + memberSelect.identifier().name();
		}
		if (tree.is(Tree.Kind.IDENTIFIER)) {
			return ((IdentifierTree) tree).name();
		}
		return "";
	}
}
