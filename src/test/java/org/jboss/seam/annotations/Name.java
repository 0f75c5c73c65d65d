package org.jboss.seam.annotations;

public @interface Name {
  String value();
}
