package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.Os;
import android.system.OsConstants;

import java.io.FileDescriptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Flushes a file's contents to storage by opening it read-only and calling fsync on that
 * descriptor.
 */
public final class SyncFileTask implements Function0 {
    public final LocalFileStore store;
    public final String path;

    public SyncFileTask(LocalFileStore store, String path) {
        this.store = store;
        this.path = path;
    }

    @Override
    public final Object invoke() {
        try {
            FileDescriptor descriptor = Os.open(this.store.resolve(this.path, true).getPath(), OsConstants.O_RDONLY, 0);
            try {
                // The descriptor is closed in finally so it is released even when fsync throws; a
                // close failure then replaces the fsync error.
                Os.fsync(descriptor);
            } finally {
                Os.close(descriptor);
            }
            return Unit.INSTANCE;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
