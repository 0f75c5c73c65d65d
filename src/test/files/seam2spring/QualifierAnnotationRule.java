import javax.inject.Inject;
import org.jboss.seam.annotations.In;
import org.springframework.beans.factory.annotation.Qualifier;

class QualifierAnnotationRule {
  @In(value = "user") @Inject Object user; // Noncompliant {{@Qualifier annotation is missing for field with @In(value = 'xx') annotation}}
  @In(value = "user") @Inject @Qualifier("user") Object qualified;
  @In(value = "name") @Inject String name;
  @In @Inject Object plain;
}
