package com.pelreto.logging.api;

public interface Logger {
}
