package org.jboss.seam.annotations;

import org.jboss.seam.ScopeType;

public @interface Scope {
  ScopeType value();
}
