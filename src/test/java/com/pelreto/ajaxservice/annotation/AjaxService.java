package com.pelreto.ajaxservice.annotation;

public @interface AjaxService {
}
