import java.util.List;

class LoopRule {
  void f(org.slf4j.Logger log, List<String> ids) {
    log.info("before");
    for (int i = 0; i < 2; i++) {
      log.info("for"); // Noncompliant {{Log statement with info level should not appear in loop}}
      log.debug("debug is not checked");
    }
    while (ids.isEmpty()) {
      for (String id : ids) {
        log.info(id); // Noncompliant
      }
    }
    do {
      ids.forEach(id -> log.info(id)); // Noncompliant
    } while (ids.isEmpty());
  }
}
