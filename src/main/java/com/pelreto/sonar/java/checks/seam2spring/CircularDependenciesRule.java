/*
 * Gathers which types each scanned class injects and which types it extends or implements, then
 * prints both maps to standard output after every file. visitClass records the supertypes of each
 * class. For classes marked with javax.inject.Named or the Service annotation, it also records the
 * types of their @Inject fields. The maps are static, so all instances share them, and each
 * printout includes entries from files scanned earlier. No issue is reported.
 */
package com.pelreto.sonar.java.checks.seam2spring;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.AnnotationTree;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.ClassTree;
import org.sonar.plugins.java.api.tree.Tree;
import org.sonar.plugins.java.api.tree.TypeTree;
import org.sonar.plugins.java.api.tree.VariableTree;

public class CircularDependenciesRule extends BaseTreeVisitor implements JavaFileScanner {

	public static Map<String, Set<String>> dependencyMap = new HashMap<String, Set<String>>();

	public static Set<String> circularDependencyClasses = new HashSet<String>();

	/**
	 * Maps a supertype simple name to the simple names of the classes that extend or implement it.
	 */
	public static Map<String, Set<String>> superClassToImplsMap = new HashMap<String, Set<String>>();

	private JavaFileScannerContext context;

	@Override
	public void scanFile(JavaFileScannerContext context) {
		this.context = context;
		
		scan(context.getTree());
		
		for (String superClass : superClassToImplsMap.keySet()) {
			System.out.println(superClass + " " + superClassToImplsMap.get(superClass));
			System.out.println();
		}
		
		for (String className : dependencyMap.keySet()) {
			System.out.println(className + " "+dependencyMap.get(className));
		}
	}

	/**
	 * super.visitClass is not called, so nested and inner classes are not visited and only
	 * top-level classes are recorded.
	 */
	@Override
	public void visitClass(ClassTree classTree) {

		String className = classTree.simpleName().name();
		
		ScanSuperClassImpls(classTree);

		// Only fields declared directly in the class body are examined; constructor and method
		// parameters are not.
		if (isSpringComponent(classTree)) {
			for (Tree memberTree : classTree.members()) {
				if (memberTree instanceof VariableTree) {
					VariableTree variableTree = (VariableTree) memberTree;
					listInAnnotation(className, variableTree);
				}
			}
		}
	}

	private void checkCircularDependency() {
		
	}

	private void listInAnnotation(String className, VariableTree tree) {
		boolean injectedComponent = false;
		List<AnnotationTree> annotations = tree.modifiers().annotations();
		for (AnnotationTree annotationTree : annotations) {
			String fullyQualifiedName = annotationTree.annotationType().symbolType().fullyQualifiedName();
			if ("javax.inject.Inject".equals(fullyQualifiedName)) {
				injectedComponent = true;
				break;
			}
		}
		if (injectedComponent) {
			if (!dependencyMap.containsKey(className)) {
				dependencyMap.put(className, new HashSet<String>());
			}
			// Keyed by simple name, so same-named classes from different packages share one set; a
			// type injected twice appears once.
			dependencyMap.get(className).add(tree.type().symbolType().name());
		}
	}

	private void ScanSuperClassImpls(ClassTree tree) {
		String className = tree.simpleName().name();
		// Interfaces are listed before the superclass. Example: class A extends B implements C, D
		// gives C->{A}, D->{A} and B->{A}.
		List<String> superClasses = new ArrayList<>();
		for(TypeTree typeTree : tree.superInterfaces()) {
			superClasses.add(typeTree.symbolType().name());
		}
		// classes without an extends clause have no super class tree
		if (tree.superClass() != null) {
			superClasses.add(tree.superClass().symbolType().name());
		}
		
		for(String superClass : superClasses) {
			if(!superClassToImplsMap.containsKey(superClass)) {
				superClassToImplsMap.put(superClass, new HashSet<String>());
			}
			superClassToImplsMap.get(superClass).add(className);	
		}
	}

	private boolean isSpringComponent(ClassTree tree) {
		boolean springInjectNamedAdded = false;
		boolean injectServiceAdded = false;

		List<AnnotationTree> annotations = tree.modifiers().annotations();
		for (AnnotationTree annotationTree : annotations) {
			String fullyQualifiedName = annotationTree.annotationType().symbolType().fullyQualifiedName();
			// Prints every annotation of every class visited, whether or not the class qualifies.
			System.out.println("Annotation: " + fullyQualifiedName);
			if ("javax.inject.Named".equals(fullyQualifiedName)) {
				springInjectNamedAdded = true;
			}
			if ("com.pelreto.sca.config.Service".equals(fullyQualifiedName)) {
				injectServiceAdded = true;
			}
		}
		// Either annotation alone is enough.
		return springInjectNamedAdded || injectServiceAdded;
	}
}
