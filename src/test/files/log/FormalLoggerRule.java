/*
 * Input for FormalLoggerRule: marked imports and field types must be flagged, and unmarked ones,
 * including both com.pelreto Logger types, must not.
 */
import java.util.List;
import java.util.logging.Level; // Noncompliant {{Informal logging library}}
import com.pelreto.logging.api.Logger;
import com.pelreto.perflog.api.Logger;
import com.acme.audit.Logger; // Noncompliant

class FormalLoggerRule {
  com.pelreto.logging.api.Logger formal;
  com.pelreto.perflog.api.Logger perf;
  org.slf4j.Logger slf4j; // Noncompliant
  com.acme.Logger unknown;
  List<String> names;
}
