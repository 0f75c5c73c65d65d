class RequestHeaderAndBodyRule {
  void f(org.slf4j.Logger log, String reqHeader, String requestBody, String request) {
    log.info("{}", reqHeader); // Noncompliant {{Log statement with info level should not contain request header or body paramter}}
    log.info("{}", requestBody.trim()); // Noncompliant
    log.info("{}", request);
    log.debug("{}", requestBody);
  }
}
