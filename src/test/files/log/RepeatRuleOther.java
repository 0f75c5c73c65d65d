/**
 * Repeats "saved" from RepeatRule.java; repeats count per file, so no issue here.
 */
class RepeatRuleOther {
  void f(org.slf4j.Logger log) {
    log.info("saved");
  }
}
