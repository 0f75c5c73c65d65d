class LongPureSpecialStringRule {
  void f(org.slf4j.Logger log, int n) {
    log.info("=========="); // Noncompliant {{Log message shouldn't contain long pure special string}}
    log.warn("Total: " + n + " ----------"); // Noncompliant
    log.info("{}{}{}{}", n, n, n, n);
    log.info("Total: {} items", n);
    System.out.println("==========");
  }
}
