package org.jboss.seam.annotations;

public @interface Factory {
  String value();
}
