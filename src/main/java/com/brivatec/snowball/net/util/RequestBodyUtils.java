package com.brivatec.snowball.net.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtils {

    /**
     * A JSON request body holding the given text.
     */
    public static RequestBody getRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
