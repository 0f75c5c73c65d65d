package org.jboss.seam;

public enum ScopeType {
  EVENT, SESSION, STATELESS, APPLICATION, CONVERSATION, PAGE
}
