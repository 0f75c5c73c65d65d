/*
 * Reports fields that name a Seam component through @In(value = ...) and are injected with @Inject
 * but have no Spring @Qualifier. scanFile keeps the context and walks the tree. visitVariable
 * collects annotation flags, using the two helpers to read the @In arguments and the field's
 * declared type, and then decides whether to report.
 */
package com.pelreto.sonar.java.checks.seam2spring;

import com.pelreto.sonar.java.utils.Seam2SpringUtils;

import java.util.List;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.AnnotationTree;
import org.sonar.plugins.java.api.tree.AssignmentExpressionTree;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.ExpressionTree;
import org.sonar.plugins.java.api.tree.IdentifierTree;
import org.sonar.plugins.java.api.tree.VariableTree;

@Rule(key = "QualifierAnnotationRule", name = "@In(value = ...) fields injected with @Inject should carry @Qualifier",
    description = "A field with Seam @In(value = ...) and @Inject needs Spring @Qualifier, unless its type is a base class type such as String or Long.")
public class QualifierAnnotationRule extends BaseTreeVisitor implements JavaFileScanner
  {
    /**
     * Set by scanFile before the walk so that visitVariable can report.
     */
    private JavaFileScannerContext context;
    public void scanFile(JavaFileScannerContext context) {
      this.context = context;
      scan(context.getTree());
    }
    
    @Override
    public void visitVariable(VariableTree tree) {
      boolean seamInAnnotationAdded = false;
      boolean isBaseClassType = false;
      boolean seamHasInValue = false;
      boolean springInjectAnnotationAdded = false;
      boolean springQualifierAnnotationAdded = false;
      List<AnnotationTree> annotations = tree.modifiers().annotations();
      for (AnnotationTree annotationTree : annotations) {
        String fullyQualifiedName = annotationTree.annotationType().symbolType().fullyQualifiedName();
        // The value flag and the base class flag are set only inside the @In branch, so a field
        // without Seam @In is never reported.
        if ("org.jboss.seam.annotations.In".equals(fullyQualifiedName)) {
          seamInAnnotationAdded = true;
          seamHasInValue = hasInValue(annotationTree);
          isBaseClassType = checkIsBaseClassType(tree);
        }
        if ("javax.inject.Inject".equals(fullyQualifiedName)) {
          springInjectAnnotationAdded = true;
        }
        if ("org.springframework.beans.factory.annotation.Qualifier".equals(fullyQualifiedName)) {
          springQualifierAnnotationAdded = true;
        }
      } 
      // Example: @In(value = "currentUser") @Inject User user; is reported. It is not reported if
      // @Qualifier is added, if @Autowired replaces @Inject, if the positional form
      // @In("currentUser") is used, or if Seam2SpringUtils.checkIsBaseType accepts the field's
      // simple type name.
      if (!isBaseClassType && seamHasInValue &&  springInjectAnnotationAdded  && !springQualifierAnnotationAdded) {
        context.reportIssue(this, tree, "@Qualifier annotation is missing for field with @In(value = 'xx') annotation");
      }
  }
    
    /**
     * this is used to check whether @In have a value instance.
     * @param tree the expressionTree
     * @return true if the instance has the "value"
     */
    private boolean hasInValue(AnnotationTree tree) {
      if (tree == null) {
        return false;
      }
      // Only the named form counts; @In("currentUser") has a literal argument and returns false.
      for (ExpressionTree expressionTree : tree.arguments()) {
        if (expressionTree instanceof AssignmentExpressionTree) {
          AssignmentExpressionTree assignmentExpressionTree = (AssignmentExpressionTree) expressionTree;
          //check AssignmentExpressionTree ,like @In(value = "currentUser")
          if (assignmentExpressionTree.variable() instanceof IdentifierTree) {
            IdentifierTree idf = (IdentifierTree) assignmentExpressionTree.variable();
            if ("value".equals(idf.name())) {
              return true;
            }
          }
        }
      }
      return false;
    }
    
    /**
     * this method is used to check whether the base class that @In decorated belong to.
     * @param tree the tree to be checked
     * @return return true if the base class that @In decorated belong to, otherwise, return false
     */
    private boolean checkIsBaseClassType(VariableTree tree){
      VariableTree declaration = (VariableTree)tree.simpleName().symbol().declaration();
      // Only a bare simple type name is checked; a qualified, generic or array type gives false.
      if(declaration.type() instanceof IdentifierTree){
        IdentifierTree identifierTree = (IdentifierTree)declaration.type();
        return Seam2SpringUtils.checkIsBaseType(identifierTree.name());
      }
      return false;
    }
  }
