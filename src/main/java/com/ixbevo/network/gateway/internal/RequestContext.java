/*
 * rawBody starts as the same object as body, so after the processors replace body it still holds
 * the original, unless they reassign rawBody too.
 */
package com.ixbevo.network.gateway.internal;

import com.ixbevo.network.gateway.manager.GatewayConfig;

/** One gateway request on its way out: the client's config and the body the processors rewrite. */
public final class RequestContext {
    public final GatewayConfig config;
    public ContentBody body;
    public ContentBody rawBody;

    public RequestContext(GatewayConfig config, ContentBody body) {
        this.config = config;
        this.body = body;
        this.rawBody = body;
    }
}
