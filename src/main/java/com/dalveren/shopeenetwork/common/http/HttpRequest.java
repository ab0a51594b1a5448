/*
 * Makes immutable request snapshots. A mutable public Builder collects the url, method, headers
 * and body, and build() copies them into an HttpRequest whose header list cannot change. The
 * builder can be reused after build, because later changes to it never reach a request already
 * built.
 */
package com.dalveren.shopeenetwork.common.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;

/**
 * An HTTP request of the network library: url, method, headers and body, made with
 * {@link Builder} (GET with no body unless {@link Builder#method} says otherwise).
 */
public final class HttpRequest {
    public final String url;
    public final String method;
    public final List<HttpHeader> headers;
    public final RequestBody body;

    HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // Copies before wrapping, so headers added to the builder after build() leave this list as
        // it was; the wrapper makes add or remove throw UnsupportedOperationException.
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        this.body = builder.body;
    }

    public static final class Builder {
        public String url;
        public String method = "GET";
        public final List<HttpHeader> headers = new ArrayList<>();
        public RequestBody body;

        /**
         * Sets the method and body together; passing a null body keeps the request bodiless.
         */
        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
