/*
 * Checks classes that use Seam @Name and Seam @Scope for the matching Spring annotations.
 * visitClass reads all class annotations in one pass and turns the arguments of the Seam and
 * Spring @Scope annotations into scope names through getScopeTypeForSeam and
 * getScopeTypeForSpring. It then compares the two sides: each recognised Seam scope needs its
 * Spring counterpart, and a missing @Named is reported on Seam @Name. An unsupported Seam scope is
 * reported during the pass itself, and the walk then continues into nested classes.
 */
package com.pelreto.sonar.java.checks.seam2spring;

import java.util.List;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.AnnotationTree;
import org.sonar.plugins.java.api.tree.AssignmentExpressionTree;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.ClassTree;
import org.sonar.plugins.java.api.tree.ExpressionTree;
import org.sonar.plugins.java.api.tree.IdentifierTree;
import org.sonar.plugins.java.api.tree.LiteralTree;
import org.sonar.plugins.java.api.tree.MemberSelectExpressionTree;

@Rule(key = "SpringAnnotationsRule", name = "Seam @Name and @Scope should have their Spring counterparts",
    description = "A class with Seam @Name needs @javax.inject.Named, and a Seam @Scope of EVENT, SESSION, STATELESS or APPLICATION needs the matching Spring @Scope (STATELESS matches prototype). A Seam scope other than these and CONVERSATION is reported as not supported.")
public class SpringAnnotationsRule extends BaseTreeVisitor implements JavaFileScanner {
  /**
   * Set by scanFile before the walk so that visitClass can report.
   */
  private JavaFileScannerContext context;
  public void scanFile(JavaFileScannerContext context) {
    this.context = context;
    scan(context.getTree());
  }
  
  @Override
    public void visitClass(ClassTree tree) {
              boolean seamInjectNameAdded = false;
              boolean seamScopeEventAdded = false;
              boolean seamScopeSessionAdded = false;
              boolean seamScopeStalelessAdded = false;
              boolean seamScopeApplicationAdded = false;
              boolean springInjectNamedAdded = false;
              boolean springScopeEventAdded = false;
              boolean springScopeSessionAdded = false;
              boolean springScopePrototypeAdded = false;
              boolean springScopeApplicationAdded = false;
              AnnotationTree seamInjectNameAnnotationTree = null;
              AnnotationTree seamInjectScopeAnnotationTree = null;
              List<AnnotationTree> annotations = tree.modifiers().annotations();
              for (AnnotationTree annotationTree : annotations) {
                String fullyQualifiedName = annotationTree.annotationType().symbolType().fullyQualifiedName();
                if ("org.jboss.seam.annotations.Name".equals(fullyQualifiedName)) {
                  seamInjectNameAdded = true;
                  seamInjectNameAnnotationTree = annotationTree;
                }
                if ("javax.inject.Named".equals(fullyQualifiedName)) {
                  springInjectNamedAdded = true;
                }
                //for seam annotation
                if ("org.jboss.seam.annotations.Scope".equals(fullyQualifiedName)) {
                  // Kept as the anchor for the missing Spring scope issues below. It is non-null
                  // whenever a Seam scope flag is set, because those flags are only set in this
                  // branch.
                  seamInjectScopeAnnotationTree = annotationTree;
                  String scopeType = getScopeTypeForSeam(annotationTree);
                  if("EVENT".equals(scopeType)){
                    seamScopeEventAdded = true;
                  } else if ("SESSION".equals(scopeType)) {
                    seamScopeSessionAdded = true;
                  } else if ("STATELESS".equals(scopeType)) {
                    seamScopeStalelessAdded = true;
                  } else if ("APPLICATION".equals(scopeType)) {
                    seamScopeApplicationAdded = true;
                  } else if ("CONVERSATION".equals(scopeType)) {
                    // CONVERSATION scope is accepted without a check
                  } else {
                    // Also reached when getScopeTypeForSeam returns the empty string, for example
                    // for a Seam @Scope with no arguments or with a literal argument, so these are
                    // reported as unsupported too.
                    context.reportIssue(this, annotationTree, "Specified @Scope type is not supported. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.1Seam@Name");
                  }
                 
                }
                 //for spring annotation
                if ("org.springframework.context.annotation.Scope".equals(fullyQualifiedName)) {
                  // Matching is case-sensitive and mixes styles: constant names such as
                  // SCOPE_EVENT, upper-case EVENT and SESSION, and lower-case prototype and
                  // application. So @Scope("session") gives "session", sets no flag, and a Seam
                  // SESSION scope next to it is still reported.
                  String scopeType = getScopeTypeForSpring(annotationTree);
                  if("SCOPE_EVENT".equals(scopeType) || "EVENT".equals(scopeType)){
                    springScopeEventAdded = true;
                  } else if ("SCOPE_SESSION".equals(scopeType) || "SESSION".equals(scopeType)) {
                    springScopeSessionAdded = true;
                  } else if ("SCOPE_PROTOTYPE".equals(scopeType) || "prototype".equals(scopeType)) {
                    springScopePrototypeAdded = true;
                  } else if ("SCOPE_APPLICATION".equals(scopeType) || "application".equals(scopeType)) {
                    springScopeApplicationAdded = true;
                  } 
                }
              }
              // Reported on the Seam @Name annotation, whatever the scope annotations are.
              if (seamInjectNameAdded && !springInjectNamedAdded) {
                context.reportIssue(this, seamInjectNameAnnotationTree, "@Named annotation is missing for class with @Name annotation");
              }
              // Each missing counterpart is reported on the Seam @Scope annotation; STATELESS is
              // paired with the Spring prototype scope.
              if(seamScopeEventAdded && !springScopeEventAdded ){
                context.reportIssue(this, seamInjectScopeAnnotationTree, "@org.springframework.context.annotation.Scope(SFContextConstant.SCOPE_EVENT) annotation is missing for class with @Scope(ScopeType.EVENT) annotation. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.1Seam@Name");
              }
              if(seamScopeSessionAdded && !springScopeSessionAdded){
                context.reportIssue(this, seamInjectScopeAnnotationTree, "@org.springframework.context.annotation.Scope(SFContextConstant.SCOPE_SESSION) annotation is missing for class with @Scope(ScopeType.SESSION) annotation. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.1Seam@Name");
              }
              if(seamScopeStalelessAdded && !springScopePrototypeAdded){
                context.reportIssue(this, seamInjectScopeAnnotationTree, "@org.springframework.context.annotation.Scope(SFContextConstant.SCOPE_PROTOTYPE) annotation is missing for class with @Scope(ScopeType.STATELESS) annotation. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.1Seam@Name");
              }
              if(seamScopeApplicationAdded && !springScopeApplicationAdded){
                context.reportIssue(this, seamInjectScopeAnnotationTree, "@org.springframework.context.annotation.Scope(SFContextConstant.SCOPE_APPLICATION) annotation is missing for class with @Scope(ScopeType.APPLICATION) annotation. See more details in https://wiki.example/display/ENG/Technical+Spec+-+Seam+to+Spring#TechnicalSpec-SeamtoSpring-3.1.1Seam@Name");
              }
              // Continues into the class body so that nested classes are checked with fresh flags.
              super.visitClass(tree);
    }
  
  /**
   * this method is used to retrieve the parameter value
   * @param annotationTree the destination seam annotation tree
   * @return return parameter value such as "EVENT, SESSION,XXXX", otherwise return ""
   */
  private String getScopeTypeForSeam(AnnotationTree annotationTree) {
    if(annotationTree == null  || annotationTree.arguments()  == null){
      return "";
    }
    // Zero or several arguments give the empty string, which visitClass reports as an unsupported
    // scope.
    if(annotationTree.arguments().size() != 1){
      return "";
    }
    ExpressionTree argumentTree = annotationTree.arguments().get(0);
    // The assignment is unwrapped whatever the argument's name, so @Scope(value = ScopeType.EVENT)
    // and @Scope(ScopeType.EVENT) both give EVENT; a member select keeps only its last identifier.
    if(argumentTree instanceof AssignmentExpressionTree){
      //for format:@Scope(value=ScopeType.EVENT) or @Scope(scopeType=ScopeType.SESSION)
      AssignmentExpressionTree assTree = (AssignmentExpressionTree)argumentTree;
      argumentTree = assTree.expression();
    }
    //check MemberSelectExpressionTree, like: @Scope(ScopeType.STATELESS)
    if(argumentTree instanceof MemberSelectExpressionTree){
      MemberSelectExpressionTree mseTree = (MemberSelectExpressionTree)argumentTree;
      return mseTree.identifier().name();
    }
    //check IdentifierTree Tree after AssighmentExpressionTree ,like @Scope(value=EVENT)
    if(argumentTree instanceof IdentifierTree){
      IdentifierTree idf = (IdentifierTree)argumentTree;
      return idf.name();
    }
    // Any other form, such as a string literal, gives the empty string.
    return "";
  }
  
  /**
   * this method is used to retrieve the parameter spring.
   * @param annotationTree the destination @Scope annotation tree
   * @return return parameter value, such as "EVENT", "SESSION", "prototype", "xxxxx" and the like.
   */
  private String getScopeTypeForSpring(AnnotationTree annotationTree) {
    if(annotationTree == null  || annotationTree.arguments()  == null){
      return "";
    }
    // Zero or several arguments give the empty string, which matches no Spring scope flag.
    if(annotationTree.arguments().size() != 1){
      return "";
    }
    ExpressionTree argumentTree = annotationTree.arguments().get(0);
    if(argumentTree instanceof AssignmentExpressionTree){
      //for format:@Scope(value=ScopeType.EVENT) or @Scope(scopeType=ScopeType.SESSION)
      AssignmentExpressionTree assTree = (AssignmentExpressionTree)argumentTree;
      argumentTree = assTree.expression();
    }
    //check LiteralTree  Tree after AssighmentExpressionTree ,like @Scope(value="EVENT")
    //check StringLiteralTree after LiteralTree? like @Scope("event")
    if(argumentTree instanceof LiteralTree){
      LiteralTree literalTree = (LiteralTree)argumentTree;
      return stripDoubleQuote(literalTree.value());
    }
    //check MemberSelectExpressionTree, like: @Scope(SFContextConstant.SCOPE_EVENT)
    if(argumentTree instanceof MemberSelectExpressionTree){
      // A constant reference keeps only its last name: @Scope(SFContextConstant.SCOPE_EVENT) gives
      // SCOPE_EVENT, whatever class holds the constant.
      MemberSelectExpressionTree mseTree = (MemberSelectExpressionTree)argumentTree;
      return mseTree.identifier().name();
    }
    //check IdentifierTree Tree after AssighmentExpressionTree ,like @Scope(value=EVENT)
    if(argumentTree instanceof IdentifierTree){
      IdentifierTree idf = (IdentifierTree)argumentTree;
      return idf.name();
    }
    return "";
  }

  /**
   * this method strips the single or double quotes from a String.
   * @param str  a String with single or double quote tokens.
   * @return the String inside a double quote.
   */
    private String  stripDoubleQuote(String str) {
               // Drops the first and last characters whatever they are, so the input must be a
               // quoted literal of at least two characters; a shorter string makes substring
               // throw.
               return str.substring(1, str.length()-1) ;
    }

}
