// Stand-in for the JBoss Seam type of this name, which no registry serves, declared so that the test inputs resolve.
package org.jboss.seam.annotations;

public @interface RequestParameter {
}
