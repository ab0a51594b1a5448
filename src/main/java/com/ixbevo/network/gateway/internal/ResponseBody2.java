/*
 * Pairs an OkHttp response body with its headers and media type; string() reads the body into
 * payload once, so a processor that sets payload first replaces the text the next reader sees.
 */
package com.ixbevo.network.gateway.internal;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/** An answer's body with its headers; a processor may replace its text by a payload. */
public final class ResponseBody2 {
    private final ResponseBody body;
    public final Headers headers;
    public final MediaType mediaType;
    public String payload;

    public ResponseBody2(ResponseBody body, Headers headers, MediaType mediaType) {
        this.body = body;
        this.headers = headers;
        this.mediaType = mediaType;
    }

    /** The payload when one is set, else the body's text (read once); null with neither. */
    public String string() throws IOException {
        if (payload == null && body != null) {
            // OkHttp's ResponseBody.string() consumes the stream, so the text is kept here and
            // later calls return it without reading again.
            payload = body.string();
        }
        return payload;
    }
}
