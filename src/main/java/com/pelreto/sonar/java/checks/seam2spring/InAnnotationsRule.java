/*
 * Checks variable declarations that carry Seam injection annotations for the matching Spring
 * setup, and reports one issue for each broken rule. scanFile stores the context and starts the
 * tree walk. visitVariable first collects flags from the variable's annotations. It then asks the
 * private helpers about the initializer and the declared type, and runs several independent
 * checks, so one field can draw more than one issue. The helpers look only at syntax: the names
 * and literals of annotation arguments, the method names along the initializer's call chain, and
 * the simple name of the declared type.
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
import org.sonar.plugins.java.api.tree.ConditionalExpressionTree;
import org.sonar.plugins.java.api.tree.ExpressionTree;
import org.sonar.plugins.java.api.tree.IdentifierTree;
import org.sonar.plugins.java.api.tree.LiteralTree;
import org.sonar.plugins.java.api.tree.MemberSelectExpressionTree;
import org.sonar.plugins.java.api.tree.MethodInvocationTree;
import org.sonar.plugins.java.api.tree.TypeCastTree;
import org.sonar.plugins.java.api.tree.VariableTree;

@Rule(key = "InAnnotationsRule", name = "Seam @In and @RequestParameter fields should be migrated to Spring injection",
    description = "A field with Seam @In needs @Inject or @Autowired unless it is initialized through getInstance(). A @RequestParameter field needs a getRequestParameter() or getInstance() initializer. An @In field of a base class type such as String or Long needs a getInstance() initializer and no @Inject or @Autowired. @In(required = false) needs @Autowired(required = false), and no field may carry both @Inject and @Autowired.")
public class InAnnotationsRule extends BaseTreeVisitor implements JavaFileScanner
  {
    /**
     * Holds the context of the file being scanned. scanFile sets it before the walk starts, and
     * visitVariable reports through it, so the visitor methods only work when scanFile has been
     * called first.
     */
    private JavaFileScannerContext context;
    public void scanFile(JavaFileScannerContext context) {
      this.context = context;
      scan(context.getTree());
    }
    
    /**
     * Called for each variable declaration the walk reaches. The loop below only records which
     * annotations are present and what their arguments say, and all reporting happens after it, so
     * the order of the annotations on the field does not change the result.
     */
    @Override
       public void visitVariable(VariableTree tree) {
              boolean seamInAnnotationAdded = false;
              boolean isBaseClassType = false;
              boolean seamHasInValue = false;
              boolean springInjectAnnotationAdded = false;
              boolean springAutowiredAnnotataionAdded = false;
              boolean springQualifierAnnotationAdded = false;
              boolean hasSFContextInitializer = false;
              boolean hasSeamRequestParameter = false;
              boolean hasSFContextReqParameter = false;
              AnnotationTree springInjectTree = null;
              AnnotationTree springAutowiredTree = null;
              Boolean inRequiredValue = null;
              Boolean autowiredRequiredValue = null;
              List<AnnotationTree> annotations = tree.modifiers().annotations();
              for (AnnotationTree annotationTree : annotations) {
                // Annotations are matched by their resolved fully qualified name, so an annotation
                // with the simple name In from any package other than org.jboss.seam.annotations
                // is ignored.
                String fullyQualifiedName = annotationTree.annotationType().symbolType().fullyQualifiedName();
                if ("org.jboss.seam.annotations.In".equals(fullyQualifiedName)) {
                  seamInAnnotationAdded = true;
                  seamHasInValue = hasInValue(annotationTree);
                  // The base class check runs only inside the @In branch, so isBaseClassType stays
                  // false for fields without Seam @In, and the three base class checks below
                  // cannot fire for them.
                  isBaseClassType = checkIsBaseClassType(tree);
                  // Null means the required argument is absent or is not a true or false literal;
                  // see getRequiredValue.
                  inRequiredValue = getRequiredValue(annotationTree);
                }
                if ("javax.inject.Inject".equals(fullyQualifiedName)) {
                  springInjectAnnotationAdded = true;
                  springInjectTree = annotationTree;
                }
                if ("org.springframework.beans.factory.annotation.Autowired".equals(fullyQualifiedName)) {
                  springAutowiredAnnotataionAdded = true;
                  springAutowiredTree = annotationTree;
                  // Recorded so that the @In(required = false) check below can tell a missing or
                  // true required argument (null or true) from an explicit false.
                  autowiredRequiredValue = getRequiredValue(annotationTree);
                }
                if ("org.springframework.beans.factory.annotation.Qualifier".equals(fullyQualifiedName)) {
                  springQualifierAnnotationAdded = true;
                }
                if ("org.jboss.seam.annotations.RequestParameter".equals(fullyQualifiedName)) {
                  hasSeamRequestParameter = true;
                }
              } 
              // Both initializer checks are computed for every variable, whatever its annotations,
              // because the @In and @RequestParameter checks below need them.
              hasSFContextInitializer = hasSFContextInitializer(tree);
              hasSFContextReqParameter = hasSFContextReqParameter(tree);
              
              // Example: @In private UserService users; with no initializer and neither @Inject
              // nor @Autowired is reported here. The same field initialized with (UserService)
              // SFContext.getInstance().getServiceReference("users") is not reported, because that
              // call chain contains getInstance.
              if (seamInAnnotationAdded && (!springInjectAnnotationAdded  && !springAutowiredAnnotataionAdded) &&
                  !hasSFContextInitializer) {
                context.reportIssue(this, tree, "@Inject or @Autowired annotation is missing for field with @In annotation. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.2Seam@In");
              }
              // A @RequestParameter field passes if its initializer ends with a
              // getRequestParameter call, either directly or in a branch of a conditional, or if
              // its call chain contains getInstance.
              if (hasSeamRequestParameter && !hasSFContextReqParameter && !hasSFContextInitializer) {
                 context.reportIssue(this, tree, "SFContextInitializer is missing for field with @RequestParameter annotation. See more details in https://wiki.example/pages/viewpage.action?spaceKey=ENG&title=Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.3Seam@RequestParameter");
              }
              
              // Reported on the whole field. A base class field with a getInstance initializer can
              // still draw the @Inject and @Autowired removal issues below.
              if(isBaseClassType && !hasSFContextInitializer){
                context.reportIssue(this, tree, "SFContextInitializer is missing for field of base class type. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.2Seam@In");
              }
              // These two issues are anchored on the annotation itself rather than on the field.
              // springInjectTree and springAutowiredTree are non-null here, because each is set
              // together with its flag.
              if(isBaseClassType  && springInjectAnnotationAdded){
                context.reportIssue(this, springInjectTree, "@Inject annotation should be removed for field of base class type. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.2Seam@In");
              }
              if(isBaseClassType  && springAutowiredAnnotataionAdded){
                context.reportIssue(this, springAutowiredTree, "@Autowired annotation should be removed for field of base class type. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.2Seam@In");
              }
              // Cases for a non base class field with @In(required = false): alone or with plain
              // @Autowired, autowiredRequiredValue is null and the issue is reported; with
              // @Autowired(required = true) it is also reported; only @Autowired(required = false)
              // prevents it. A field with @In but no literal required argument has inRequiredValue
              // null and is skipped.
              if (!isBaseClassType && inRequiredValue != null  && !inRequiredValue
                  && (autowiredRequiredValue == null  || autowiredRequiredValue)) {
                context.reportIssue(this, tree, "@Autowired(required = false) is missing for field with @In(required = false). See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.2Seam@In");
              }
              // Reported on the @Inject annotation, whether or not the field has any Seam
              // annotation.
              if(springInjectAnnotationAdded && springAutowiredAnnotataionAdded ){
                context.reportIssue(this, springInjectTree, "@Fields can not be decorated by @Inject and @Autowired annotataion at the same time . See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.2Seam@In");
              }
       }
    
    /**
     * this is used to check whether @In have a value instance.
     * @param tree
     * @return
     */
    private boolean hasInValue(AnnotationTree tree) {
      if(tree == null ){
        return false;
      }
      // Only named arguments count: @In(value = "currentUser") returns true, but the positional
      // form @In("currentUser") has a literal argument, not an assignment, and returns false.
      for (ExpressionTree expressionTree : tree.arguments()) {
        if(expressionTree instanceof AssignmentExpressionTree){
          AssignmentExpressionTree assignmentExpressionTree = (AssignmentExpressionTree)expressionTree;
          //check AssignmentExpressionTree ,like @In(value = "currentUser")
          if(assignmentExpressionTree.variable() instanceof IdentifierTree){
            IdentifierTree idf = (IdentifierTree)assignmentExpressionTree.variable();
            if("value".equals(idf.name())){
              return true;
            }            
          }
        }
      }
      return false;
    }
    
    /**
     * this is used to get Required attribute value.
     * @param tree
     * @return
     */
    private Boolean getRequiredValue(AnnotationTree tree) {
      if(tree == null ){
        return null;
      }
      // The result has three values: true or false for the literals true and false, and null when
      // no argument named required holds a literal, for example required = SOME_CONSTANT.
      for (ExpressionTree expressionTree : tree.arguments()) {
        if(expressionTree instanceof AssignmentExpressionTree){
          AssignmentExpressionTree assignmentExpressionTree = (AssignmentExpressionTree)expressionTree;
          //check AssignmentExpressionTree ,like @In(required = false)
          if(assignmentExpressionTree.variable() instanceof IdentifierTree){
            IdentifierTree idf = (IdentifierTree)assignmentExpressionTree.variable();
            if("required".equals(idf.name()) && assignmentExpressionTree.expression() instanceof LiteralTree){
              LiteralTree literalTree = (LiteralTree)assignmentExpressionTree.expression();
              String value = literalTree.value();
              if("true".equals(value)){
                return true;
              }
              if("false".equals(value)){
                return false;
              }
              // Any other literal, such as a string, also gives null rather than a default.
              return null;
              
            }            
          }
        }
      }
      return null;
    }
    
    /**
     * check SFContext.getInstance has been called when initialize.
     * @param tree the tree to be checked
     * @return true if the initializer is a chain of calls one of which is a method named getInstance
     */
    private boolean hasSFContextInitializer(VariableTree tree) {
      // The calls of the chain are inspected from the outermost in, and only their method names
      // are compared. The receiver is never checked, so any x.getInstance() qualifies, while an
      // unqualified getInstance() does not, because its method select is an identifier.
      if(tree == null){
        return false;
      }
      // Only one cast is removed. A doubly cast initializer returns false, and so does one that is
      // not a method call, such as a field read, a new expression or a literal.
      ExpressionTree  initializer = tree.initializer();
      if(initializer instanceof TypeCastTree){
        initializer = ((TypeCastTree)initializer).expression();
      }

      while(initializer instanceof MethodInvocationTree){
          ExpressionTree  methodTree = ((MethodInvocationTree)initializer).methodSelect();
          // Cleared first so that the loop stops when the method select is a plain identifier, as
          // in an unqualified call, instead of examining the same invocation again.
          initializer = null;
          if(methodTree instanceof MemberSelectExpressionTree){
            //Expression could be : (ResumeExtendedServiceLocal)SFContext.getInstance().getServiceReference("resData");
            //use other keyword?
            String methodName = ((MemberSelectExpressionTree)methodTree).identifier().name();
            if("getInstance".equals(methodName)){
              return true;
            }
            // Steps to the receiver. Trace for
            // SFContext.getInstance().getServiceReference("resData"): the outer call is
            // getServiceReference, and its receiver SFContext.getInstance() is a call named
            // getInstance, so the result is true. For a.b.getX(), the receiver a.b is not a call,
            // so the loop ends with false.
            initializer = ((MemberSelectExpressionTree)methodTree).expression();
          }
      }
      return false;
    }
    
    /**
     * check "getRequestParameter" has been called when initialize.
     * @param tree the tree to be checked
     * @return true if the SFContext.getInstance().getRequestParameter() is called
     */
    private boolean hasSFContextReqParameter(VariableTree tree) {
      if(tree == null){
        return false;
      }
      // Unlike hasSFContextInitializer, this looks only at the outermost call.
      // SFContext.getInstance().getRequestParameter("id") matches, but the same chain followed by
      // .trim() does not.
      ExpressionTree  initializer = tree.initializer();
      if(initializer instanceof TypeCastTree){
        initializer = ((TypeCastTree)initializer).expression();
      }

      if(initializer instanceof MethodInvocationTree){
        // getRequestParameter must be the last call of the chain.
        return checkMethodName((MethodInvocationTree)initializer, "getRequestParameter");
      }
      
      //for conditional statement：(obj != null && obj.getCode() == null
      //     ? SFContext.getInstance().getRequestParameter("code") : obj.getCode());			  
      if(initializer instanceof ConditionalExpressionTree){
        // Each branch must itself be a method call, so a branch that is cast, or whose outermost
        // call is some other method, does not match. The false branch is checked first, and a
        // match in either branch gives true.
        boolean hasSFContextReqParameter = false;
        ExpressionTree  falseExpressionTree = ((ConditionalExpressionTree)initializer).falseExpression();
        if(falseExpressionTree instanceof MethodInvocationTree){
          hasSFContextReqParameter = checkMethodName((MethodInvocationTree)falseExpressionTree, "getRequestParameter");
          if(hasSFContextReqParameter){
            return true;
          }
        }
        ExpressionTree  trueExpressionTree = ((ConditionalExpressionTree)initializer).trueExpression();
        if(trueExpressionTree instanceof MethodInvocationTree){
          hasSFContextReqParameter = checkMethodName((MethodInvocationTree)trueExpressionTree, "getRequestParameter");
          if(hasSFContextReqParameter){
            return true;
          }
        }
      }
      return false;
    }
    
    /**
     * check methodName is consistent with parameter:methodName.
     * @param methodInvocationTree expressionTree
     * @param methodName the desired methodName
     * @return return true if methodName is consistent with parameter:methodName, otherwise, return false.
     */
    private boolean checkMethodName(MethodInvocationTree methodInvocationTree, String methodName){
      if(methodName == null || "".equals(methodName)){
        return false;
      }
      // Only qualified calls are compared. An unqualified call such as getRequestParameter("x")
      // has an identifier as its method select and returns false.
      ExpressionTree  methodTree = methodInvocationTree.methodSelect();
      if(methodTree instanceof MemberSelectExpressionTree){
        String methodNameIntree = ((MemberSelectExpressionTree)methodTree).identifier().name();
        if(methodName.equals(methodNameIntree)){
          return true;
        }
      }
      return false;
    }
    /**
     * this method is used to check whether the base class that @In decorated belong to.
     * @param tree the tree to be checked
     * @return return true if the base class that @In decorated belong to, otherwise , return false.
     */
    private boolean checkIsBaseClassType(VariableTree tree){
      VariableTree declaration = (VariableTree)tree.simpleName().symbol().declaration();
      // Only a type written as a bare simple name is checked. String name passes "String" to
      // Seam2SpringUtils.checkIsBaseType, while java.lang.String, a generic type such as
      // List<Long>, or an array type is not an identifier and gives false.
      if(declaration.type() instanceof IdentifierTree){
        IdentifierTree identifierTree = (IdentifierTree)declaration.type();
        return Seam2SpringUtils.checkIsBaseType(identifierTree.name());
      }
      return false;
    }
  }
