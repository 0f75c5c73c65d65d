package com.pelreto.perflog.api;

public interface Logger {
}
