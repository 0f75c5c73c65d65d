// Stand-in for the com.pelreto type of this name, which no registry serves, declared so that the test inputs resolve.
package com.pelreto.ajaxservice.annotation;

public @interface AjaxService {
}
