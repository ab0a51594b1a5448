package com.ixbevo.basesdk.module;

/** The host's server environment as the wallet SDK sees it. */
public interface EnvironmentModule {
}
