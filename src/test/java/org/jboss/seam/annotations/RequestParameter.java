package org.jboss.seam.annotations;

public @interface RequestParameter {
}
