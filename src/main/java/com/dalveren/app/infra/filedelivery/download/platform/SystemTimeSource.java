package com.dalveren.app.infra.filedelivery.download.platform;

import com.dalveren.app.infra.filedelivery.download.api.ByteSizeProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Despite the ByteSizeProvider interface, getLength returns wall-clock milliseconds since the
 * epoch.
 */
public final class SystemTimeSource implements ByteSizeProvider {
    @NotNull
    public static final SystemTimeSource INSTANCE = new SystemTimeSource();

    @Override
    public long length() {
        return System.currentTimeMillis();
    }
}
