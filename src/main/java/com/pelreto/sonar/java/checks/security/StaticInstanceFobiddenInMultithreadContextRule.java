/*
 * Flags static, non-primitive fields whose value could carry per-user state. For each such field,
 * visitNode walks the field and then each superclass of its type. checkSymbol descends recursively
 * into member fields and stops as soon as isSymbolVulnerable matches a name or type from the block
 * lists. The shared fields isVulnerable and visistedSymbols carry the result and the cycle guard
 * through the recursion, so visitNode resets them before the first checkSymbol call.
 */
package com.pelreto.sonar.java.checks.security;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.IssuableSubscriptionVisitor;
import org.sonar.plugins.java.api.semantic.Symbol;
import org.sonar.plugins.java.api.semantic.Type;
import org.sonar.plugins.java.api.tree.Tree;
import org.sonar.plugins.java.api.tree.VariableTree;

@Rule(key = "StaticInstanceFobiddenInMultithreadContextRule", name = "Static fields should not hold user specific state",
	description = "A static field is reported when its type, a field reachable from that type, or one of its superclasses holds a field named userId or companySchema, or of type ParamBean, CompanyBean or HttpSession: such an instance cannot be shared between threads without synchronization.")
public class StaticInstanceFobiddenInMultithreadContextRule extends IssuableSubscriptionVisitor {
	private static List<String> CLASS_BLACK_LIST = ImmutableList.of(
			"com.pelreto.platform.bean.ParamBean", 
			"javax.servlet.http.HttpSession", 
			"com.pelreto.platform.bean.CompanyBean");
	private static List<String> VARIABLE_NAME_BLACK_LIST = ImmutableList.of("userId",
			"companySchema");
	private static List<String> CLASS_SKIP_LIST = ImmutableList
			.of("com.pelreto.logging.api.Logger",
					"com.pelreto.platform.util.Messages");
	private int MAX_DEPTH = 5;
	private int counter = 0;

	boolean isVulnerable;

	@Override
	public List<Tree.Kind> nodesToVisit() {
		return ImmutableList.of(Tree.Kind.VARIABLE);
	}

	Set<String> visistedSymbols;

	@Override
	public void visitNode(Tree tree) {
		VariableTree variableTree = (VariableTree) tree;
		Symbol current = variableTree.symbol();
		// Locals and parameters also arrive as VARIABLE nodes, and isStatic limits the check to
		// static fields. The field itself must also pass isSkipped, so a static java.util.Map
		// field is never examined.
		if (current.isStatic() && !current.type().isPrimitive() && !isSkipped(current)) {
			isVulnerable = false;
			visistedSymbols = new HashSet<String>();
			// walk the symbol and then its superclasses until a vulnerable field is found
			while (current != null) {
				checkSymbol(current);
				if (isVulnerable) {
					break;
				}
				// After the first pass, current is a class symbol. Its members are scanned, but
				// the class symbol never matches itself because isSymbolVulnerable requires a
				// variable symbol.
				Type superClass = current.type().symbol().superClass();
				if (superClass == null) {
					break;
				}
				current = superClass.symbol();
			}

			if (isVulnerable) {
				reportIssue(
						variableTree,
						"A static instance of a class which containing user specific fields cannot be used in multi-threads without synchronization.");
			}
		}

		super.visitNode(tree);
	}

	private void checkSymbol(Symbol symbol) {
		if (symbol.type().isPrimitive() || isVulnerable) {
			return;
		}
		// Symbols are keyed by their toString form, which stops cycles such as a type that holds a
		// field of its own type.
		visistedSymbols.add(symbol.toString());
		if (isSymbolVulnerable(symbol)) {
			isVulnerable = true;
		} else {
			Collection<Symbol> memeberSymbols = symbol.type().symbol()
					.memberSymbols();
			if (memeberSymbols == null || memeberSymbols.isEmpty()) {
				return;
			}
			for (Symbol s : memeberSymbols) {
				// A member whose type isSkipped rejects is neither matched nor followed. A field
				// named userId of type String is found, but one of type Long is ignored.
				if (!visistedSymbols.contains(s.toString())
						&& s.isVariableSymbol() && !isSkipped(s)) {
					checkSymbol(s);
				}
			}
		}
	}

	/**
	 * Skips types outside com.sf. and com.pelreto., except String and HttpSession, and
	 * skips anything in CLASS_SKIP_LIST.
	 */
	private boolean isSkipped(Symbol symbol) {
		String fullyQualifiedName = symbol.type().fullyQualifiedName();
		return (!fullyQualifiedName.startsWith("com.sf.")
				&& !fullyQualifiedName.startsWith("com.pelreto.")
				&& !fullyQualifiedName.equals("java.lang.String") && !fullyQualifiedName
					.equals("javax.servlet.http.HttpSession"))
				|| CLASS_SKIP_LIST.contains(fullyQualifiedName);
	}

	private boolean isSymbolVulnerable(Symbol symbol) {
		// For example, a static field of type com.pelreto.Foo, where Foo declares a ParamBean
		// field, is reported once checkSymbol reaches that member.
		return symbol.isVariableSymbol()
				&& (VARIABLE_NAME_BLACK_LIST.contains(symbol.name()) || CLASS_BLACK_LIST.contains(symbol.type().fullyQualifiedName()));
	}

}
