package org.jboss.seam.annotations;

public @interface Destroy {
}
