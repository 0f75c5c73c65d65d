// Stand-in for the JBoss Seam type of this name, which no registry serves, declared so that the test inputs resolve.
package org.jboss.seam.annotations;

import org.jboss.seam.ScopeType;

public @interface Scope {
  ScopeType value();
}
