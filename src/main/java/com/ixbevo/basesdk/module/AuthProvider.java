package com.ixbevo.basesdk.module;

/** The host's sign-in for the wallet SDK. */
public interface AuthProvider {
}
