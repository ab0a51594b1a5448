/*
 * Pairs an HTTP status code with its body and decides success once, from the code.
 */
package com.dalveren.shopeenetwork.common.http;

import com.dalveren.shopeenetwork.common.NetworkResponse;

import okhttp3.ResponseBody;

/**
 * The answer to an {@link HttpRequest}: status code and body; it is successful for a 2xx code.
 */
public class HttpResponse extends NetworkResponse {
    public final int code;
    public final ResponseBody body;

    public HttpResponse(int code, ResponseBody body) {
        // Only 200 to 299 count: 204 is successful, while 199 and 304 are not.
        super(code >= 200 && code < 300);
        this.code = code;
        this.body = body;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public ResponseBody getBody() {
        return body;
    }
}
