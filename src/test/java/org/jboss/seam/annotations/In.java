package org.jboss.seam.annotations;

public @interface In {
  String value() default "";

  boolean required() default true;
}
