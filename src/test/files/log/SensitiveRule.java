class SensitiveRule {
  String password;

  String getPwd() {
    return password;
  }

  void f(org.slf4j.Logger log, String name) {
    log.info("{} logs in", name);
    log.error("password {}", name);
    log.debug("{}", password); // Noncompliant {{Log statement should not contain sensitive parameter}}
    log.warn("{}", this.getPwd()); // Noncompliant
    System.out.println(password);
  }
}
