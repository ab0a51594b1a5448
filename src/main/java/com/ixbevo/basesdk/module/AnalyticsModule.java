package com.ixbevo.basesdk.module;

/** Analytics events of the wallet SDK. */
public interface AnalyticsModule {
}
