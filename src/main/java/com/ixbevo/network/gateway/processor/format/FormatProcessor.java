/*
 * Defines the two-way conversion a gateway call plugs in: toRequestBody before sending and
 * convertResponse after the answer arrives, with T and R as the call's request and response types.
 */
package com.ixbevo.network.gateway.processor.format;

import com.ixbevo.network.gateway.internal.ContentBody;
import com.ixbevo.network.gateway.internal.ResponseBody2;

import java.io.IOException;

/** Turns a request object into a body and an answer's body into the response type. */
public interface FormatProcessor<T, R> {
    ContentBody toRequestBody(T requestContent) throws IOException;

    R convertResponse(ResponseBody2 body) throws IOException;
}
