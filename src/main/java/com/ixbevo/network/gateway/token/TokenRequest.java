package com.ixbevo.network.gateway.token;

/** A gateway request as a TokenProvider judges its token. */
public final class TokenRequest {
}
