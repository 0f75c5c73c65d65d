import com.pelreto.accessvalidator.AccessValidator;
import com.pelreto.ajaxservice.annotation.AjaxService;

@AjaxService // Noncompliant {{Permission check is potentially not applied as Annotation @AccessValidator(...) is not set for this DWR Controller.}}
class AccessValidatorAnnotationMandatoryRule {}

@AjaxService @AccessValidator
class Validated {}

class Plain {}
