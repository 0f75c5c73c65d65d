class DataSubjectInformationLogChecker {
  static final String LOG_PREFIX = "[p]";

  void f(org.slf4j.Logger log, String id, String msg, String a) {
    log.info("{} saved {}", LOG_PREFIX, id);
    log.info("{} saved {}", id, LOG_PREFIX);
    log.info("saved {}", LOG_PREFIX); // Noncompliant {{Log message should contain placeholder and space for log prefix}}
    log.info(msg); // Noncompliant {{Log message should contain placeholder and space for log prefix}}
    log.info("{} saved"); // Noncompliant {{Log prefix parameter should be passed to placeholder}}
    log.info("{} saved {} {}", id, a, LOG_PREFIX); // Noncompliant {{Log prefix parameter should be passed to placeholder}}
  }
}
