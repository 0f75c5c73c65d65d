/*
 * Input for StaticLoggerRule: log4j getLogger results held in instance fields or locals are
 * flagged, while static fields and slf4j's LoggerFactory are not.
 */
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

class StaticLoggerRule {
  private static final Logger LOG = LogManager.getLogger(StaticLoggerRule.class);
  private final Logger instanceLog = LogManager.getLogger(StaticLoggerRule.class); // Noncompliant {{Logger should be static when getLogger()}}
  private final org.slf4j.Logger factoryLog = org.slf4j.LoggerFactory.getLogger("x");

  void f() {
    Logger local = LogManager.getLogger("local"); // Noncompliant
  }
}
