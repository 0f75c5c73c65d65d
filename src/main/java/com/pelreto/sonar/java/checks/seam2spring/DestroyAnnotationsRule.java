/*
 * Reports each method annotated with Seam @Destroy that does not also carry
 * @javax.annotation.PreDestroy. visitMethod reads the annotations of one method at a time, so both
 * must sit on the same method. A @PreDestroy elsewhere in the class does not count.
 */
package com.pelreto.sonar.java.checks.seam2spring;

import java.util.List;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.AnnotationTree;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.MethodTree;

@Rule(key = "DestroyAnnotationsRule", name = "Seam @Destroy methods should also carry @PreDestroy",
	description = "A method with Seam @Destroy needs @javax.annotation.PreDestroy.")
public class DestroyAnnotationsRule extends BaseTreeVisitor implements JavaFileScanner {

	private JavaFileScannerContext context;

	@Override
	public void scanFile(JavaFileScannerContext context) {
		this.context = context;
		scan(context.getTree());
	}

	/**
	 * super.visitMethod is not called, so method bodies are not scanned and methods of anonymous
	 * or local classes inside them are not checked. Methods of nested classes are still reached
	 * through the default visitClass.
	 */
	@Override
	public void visitMethod(MethodTree tree) {
		boolean seamDestroyMehodAdded = false;
		boolean springPreDestroyMehodAdded = false;
		AnnotationTree seamDestroyMehodAnnotationTree = null;

		List<AnnotationTree> annotations = tree.modifiers().annotations();
		for (AnnotationTree annotationTree : annotations) {
			String fullyQualifiedName = annotationTree.annotationType().symbolType().fullyQualifiedName();
			if ("org.jboss.seam.annotations.Destroy".equals(fullyQualifiedName)) {
				seamDestroyMehodAdded = true;
				seamDestroyMehodAnnotationTree = annotationTree;
			}
			if ("javax.annotation.PreDestroy".equals(fullyQualifiedName)) {
				springPreDestroyMehodAdded = true;
			}
		}

		// The issue is placed on the @Destroy annotation, which is non-null whenever the flag is
		// true.
		if (seamDestroyMehodAdded && !springPreDestroyMehodAdded) {
			context.reportIssue(this, seamDestroyMehodAnnotationTree,
					"@PreDestroy annotation is missing for method with @Destroy annotation. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.8@Destroy");
		}
	}
}
