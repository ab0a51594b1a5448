/*
 * A null-tolerant emptiness check: null and zero-length sequences count as empty; whitespace does
 * not.
 */
package com.ixbevo.network.gateway.util;

/** String checks of the gateway client. */
public final class Strings {
    private Strings() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }
}
