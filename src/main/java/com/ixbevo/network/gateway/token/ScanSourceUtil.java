package com.ixbevo.network.gateway.token;

/** A token that a TokenProvider hands the gateway. */
public final class ScanSourceUtil {
}
