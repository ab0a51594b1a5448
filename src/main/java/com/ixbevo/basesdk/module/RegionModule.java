package com.ixbevo.basesdk.module;

/** The host's region as the wallet SDK sees it. */
public interface RegionModule {
}
