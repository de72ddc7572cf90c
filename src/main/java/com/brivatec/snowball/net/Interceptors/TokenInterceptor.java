package com.brivatec.snowball.net.Interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sits first in the chain; the token itself is added by AppendHeaderIntercepter and expired
 * tokens are answered by the callers (codes 800001/800002), so requests pass through unchanged.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
