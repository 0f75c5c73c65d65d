package com.pelreto.accessvalidator;

public @interface AccessValidator {
}
