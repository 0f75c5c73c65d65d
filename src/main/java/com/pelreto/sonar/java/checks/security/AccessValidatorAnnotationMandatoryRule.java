/*
 * Reports any class annotated with the AjaxService annotation that lacks the AccessValidator
 * annotation. The visitor subscribes only to class nodes and scans the class's own annotations
 * once, setting two flags. It raises one issue on the class tree when the first flag is set and
 * the second is not.
 */
package com.pelreto.sonar.java.checks.security;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sonar.check.Rule;
import org.sonar.plugins.java.api.IssuableSubscriptionVisitor;
import org.sonar.plugins.java.api.tree.AnnotationTree;
import org.sonar.plugins.java.api.tree.ClassTree;
import org.sonar.plugins.java.api.tree.Tree;

@Rule(key = "AccessValidatorAnnotationMandatoryRule", name = "DWR controllers with @AjaxService should carry @AccessValidator",
	description = "A class annotated with @AjaxService needs @AccessValidator(...), otherwise the permission check is potentially not applied.")
public class AccessValidatorAnnotationMandatoryRule extends IssuableSubscriptionVisitor {
	private static final Logger LOGGER = LoggerFactory.getLogger(AccessValidatorAnnotationMandatoryRule.class);
	private static final String AJAX_SERVICE = "com.pelreto.ajaxservice.annotation.AjaxService";
	private static final String ACCESS_VALIDATOR = "com.pelreto.accessvalidator.AccessValidator";

	@Override
	public List<Tree.Kind> nodesToVisit() {
		return ImmutableList.of(Tree.Kind.CLASS);
	}

	@Override
	public void visitNode(Tree tree) {
		ClassTree classTree = (ClassTree) tree;
		List<AnnotationTree> classAnnotations = classTree.modifiers().annotations();
		
		boolean isAjaxService = false;
		boolean isHavingMandatoryAnnotationOnClass = false;
		
		for(AnnotationTree annotationTree : classAnnotations) {
			// Only annotations written by their simple name are examined; a qualified form is a
			// member select and sets neither flag. The comparison uses the resolved fully
			// qualified name, so the simple name must resolve to the listed type.
			if(annotationTree.annotationType().is(Tree.Kind.IDENTIFIER)){
				String annotationTypeName = annotationTree.annotationType().symbolType().fullyQualifiedName();
				if(AJAX_SERVICE.equals(annotationTypeName)){
					isAjaxService = true;
				}
				if(ACCESS_VALIDATOR.equals(annotationTypeName)){
					isHavingMandatoryAnnotationOnClass = true;
				}
			}
		}
		// The order of the annotations does not matter, since only the final flags decide. A class
		// with AccessValidator but no AjaxService is never reported.
		if(isAjaxService && !isHavingMandatoryAnnotationOnClass){
			reportIssue(classTree, "Permission check is potentially not applied as Annotation @AccessValidator(...) is not set for this DWR Controller.");
		}
	}
}
