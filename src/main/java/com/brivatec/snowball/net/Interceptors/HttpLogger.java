package com.brivatec.snowball.net.Interceptors;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logger for HttpLoggingInterceptor whose log method discards every message.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
    }
}
