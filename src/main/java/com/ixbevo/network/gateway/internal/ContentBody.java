/*
 * The body holds the byte array it is given, not a copy, so later changes to that array show
 * through the body.
 */
package com.ixbevo.network.gateway.internal;

/** A request or response body as bytes, with its content type. */
public final class ContentBody {
    public final byte[] bytes;
    public final String contentType;

    public ContentBody(byte[] bytes, String contentType) {
        this.bytes = bytes;
        this.contentType = contentType;
    }
}
