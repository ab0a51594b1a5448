package com.ixbevo.basesdk.module;

/** The wallet SDK's log. */
public interface LoggingModule {
}
