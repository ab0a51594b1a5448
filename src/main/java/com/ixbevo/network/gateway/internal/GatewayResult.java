/*
 * The fields are public and mutable, so the body processor overwrites code in place, and both
 * checks then test the gateway's code.
 */
package com.ixbevo.network.gateway.internal;

/**
 * The outcome of one gateway request: the HTTP status until the body processor reads the gateway's
 * own code, message and data from the answer.
 */
public final class GatewayResult {
    public int code;
    public String message;
    public String data;
    public ResponseBody2 responseBody;

    public GatewayResult(int httpStatus) {
        this.code = httpStatus;
    }

    public boolean hasStatusCode() {
        // A status of 0 or below counts as none.
        return code > 0;
    }

    /** A successful HTTP answer carries the gateway's body, which the body processor reads. */
    public boolean needsBodyProcessing() {
        // For example, 204 passes, while 304 or 404 does not.
        return code >= 200 && code < 300;
    }
}
