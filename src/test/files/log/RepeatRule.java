class RepeatRule {
  void f(org.slf4j.Logger log) {
    log.info("saved");
    log.info("other");
    log.info("saved"); // Noncompliant {{Log statement repeats in one class}}
  }
}
