import java.util.List;

class IsDebugEnabledRule {
  void guarded(org.slf4j.Logger log) {
    if (log.isDebugEnabled()) {
      log.debug("block");
    }
    if (log.isDebugEnabled())
      log.debug("statement");
    log.info("info is not checked");
  }

  void unguarded(org.slf4j.Logger log, List<String> ids, boolean more) {
    log.debug("plain"); // Noncompliant {{IsDebugEnabled should be check before log statement with debug level}}
    ids.forEach(id -> log.debug("item {}", id)); // Noncompliant
    if (log.isDebugEnabled()) {
      for (String id : ids) log.debug(id); // Noncompliant
    }
    if (more && log.isDebugEnabled()) {
      log.debug("combined"); // Noncompliant
    }
  }
}
