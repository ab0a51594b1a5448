package com.ixbevo.basesdk.module;

/** Navigation from the wallet SDK's pages. */
public interface NavigationModule {
}
