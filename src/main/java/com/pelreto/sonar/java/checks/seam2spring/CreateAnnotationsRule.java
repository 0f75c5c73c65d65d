/*
 * Checks each class for Seam lifecycle methods that lack their Spring equivalents. visitClass
 * scans the annotations of every method in the class body. @Factory checks are settled per method
 * and reported on that method. @Create and @PostConstruct are tallied across the whole class and
 * compared once after the loop, so the @PostConstruct may sit on a different method from the
 * @Create.
 */
package com.pelreto.sonar.java.checks.seam2spring;

import java.util.List;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.AnnotationTree;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.ClassTree;
import org.sonar.plugins.java.api.tree.MethodTree;
import org.sonar.plugins.java.api.tree.Tree;

/**
 * <p>
 * Rule to validate createAnnotations
 * </p>
 * 
 * 1. A class with a method annotated with @Create but no method annotated
 * with @PostConstruct is reported.
 * 2. A method annotated with @Factory but not with both @Bean and @Scope is
 * reported.
 *
 */
@Rule(key = "CreateAnnotationsRule", name = "Seam @Create and @Factory methods should have their Spring counterparts",
	description = "A class with a Seam @Create method needs a @PostConstruct method, and a Seam @Factory method needs both Spring @Bean and @Scope.")
public class CreateAnnotationsRule extends BaseTreeVisitor implements JavaFileScanner {

	private JavaFileScannerContext context;

	@Override
	public void scanFile(JavaFileScannerContext context) {
		this.context = context;
		scan(context.getTree());
	}

	/**
	 * super.visitClass is not called, so nested classes are neither checked on their own nor
	 * counted toward the outer class.
	 */
	@Override
	public void visitClass(ClassTree classTree) {
		// Class-wide flags, reset for each class visited.
		boolean seamCreateMehodAdded = false;
		boolean springPostConstructMehodAdded = false;
		AnnotationTree seamCreateMehodAnnotationTree = null;

		for (Tree memberTree : classTree.members()) {
			if (memberTree instanceof MethodTree) {
				MethodTree methodTree = (MethodTree) memberTree;
				// Per-method flags, reset for each method so that one method's @Bean cannot
				// satisfy another method's @Factory.
				boolean seamFactoryAnnotationAdded = false;
				boolean springBeanAnnotationAdded = false;
				boolean springScopeAnnotationAdded = false;

				List<AnnotationTree> annotations = methodTree.modifiers().annotations();
				for (AnnotationTree annotationTree : annotations) {
					String fullyQualifiedName = annotationTree.annotationType().symbolType().fullyQualifiedName();
					if ("org.jboss.seam.annotations.Create".equals(fullyQualifiedName)) {
						seamCreateMehodAdded = true;
						// If several methods carry @Create, the last one found is kept and is the
						// one reported.
						seamCreateMehodAnnotationTree = annotationTree;
					}
					if ("javax.annotation.PostConstruct".equals(fullyQualifiedName)) {
						springPostConstructMehodAdded = true;
					}
					if ("org.jboss.seam.annotations.Factory".equals(fullyQualifiedName)) {
						seamFactoryAnnotationAdded = true;
					}
					if ("org.springframework.context.annotation.Bean".equals(fullyQualifiedName)) {
						springBeanAnnotationAdded = true;
					}
					if ("org.springframework.context.annotation.Scope".equals(fullyQualifiedName)) {
						springScopeAnnotationAdded = true;
					}
				}

				// Both are needed: a @Factory method with @Bean but no @Scope yields false here
				// and is reported on the whole method.
				boolean springFactoryAnnotationAdded = (springBeanAnnotationAdded && springScopeAnnotationAdded);
				
				if (seamFactoryAnnotationAdded && !springFactoryAnnotationAdded) {
					context.reportIssue(this, memberTree,
							"@org.springframework.context.annotation.Bean and @org.springframework.context.annotation.Scope is missing for method with @Factory method. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-2.1.3DefinecomponentwithFactorymethod");
				}
			}
		}
		// Reported at the @Create annotation, which is non-null here because it is only set
		// together with seamCreateMehodAdded.
		if (seamCreateMehodAdded && !springPostConstructMehodAdded) {
			context.reportIssue(this, seamCreateMehodAnnotationTree,
					"@PostContruct method is missing for class with @Create method. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.7@Create");
		}
	}
}
