/*
 * Reports classes that carry both Seam @Name and javax.inject @Named but no Spring @Scope, and
 * attaches the issue to the @Named annotation. scanFile stores the context and walks the tree, and
 * visitClass runs the check for each class it reaches.
 */
package com.pelreto.sonar.java.checks.seam2spring;

import java.util.List;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.AnnotationTree;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;
import org.sonar.plugins.java.api.tree.ClassTree;

@Rule(key = "ScopeAnnotationsRule", name = "Classes with Seam @Name and @Named should declare a Spring @Scope",
    description = "A class with both Seam @Name and @javax.inject.Named needs @org.springframework.context.annotation.Scope.")
public class ScopeAnnotationsRule  extends BaseTreeVisitor implements JavaFileScanner{

  /**
   * Set by scanFile before the walk so that visitClass can report.
   */
  private JavaFileScannerContext context;
  public void scanFile(JavaFileScannerContext context) {
    this.context = context;
    scan(context.getTree());
  }

  @Override
    public void  visitClass(ClassTree tree){
          boolean springInjectNamedAdded = false;
          boolean springScopeAdded = false;
          boolean seamInjectNameAdded = false;
          AnnotationTree springNamedAnnotationTree = null;
          List<AnnotationTree> annotations = tree.modifiers().annotations();
         for(AnnotationTree annotationTree : annotations){
           // Matching uses the resolved fully qualified name, so a Seam @Scope does not count as
           // the Spring one.
           String fullyQualifiedName = annotationTree.annotationType().symbolType().fullyQualifiedName();
           if("javax.inject.Named".equals(fullyQualifiedName)){
             springInjectNamedAdded = true;
             springNamedAnnotationTree = annotationTree;
           } 
           if("org.jboss.seam.annotations.Name".equals(fullyQualifiedName)){
             seamInjectNameAdded = true;
           } 
           if ("org.springframework.context.annotation.Scope".equals(fullyQualifiedName)) {
             springScopeAdded = true;
           }
         }
         if(springInjectNamedAdded && seamInjectNameAdded  && !springScopeAdded){
           context.reportIssue(this, springNamedAnnotationTree, "@org.springframework.context.annotation.Scope annotation is missing for class with @Named annotation");
         }
         // Continues the walk into the class body, so nested classes get the same check.
         super.visitClass(tree);
    }
  

}
