package com.ixbevo.basesdk.module;

/** Opens the wallet's pages and apps. */
public interface LaunchModule {
}
