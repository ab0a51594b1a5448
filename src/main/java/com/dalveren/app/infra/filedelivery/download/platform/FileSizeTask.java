package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.Os;

import kotlin.jvm.functions.Function0;

/**
 * Returns the file size in bytes from stat as a boxed long. A missing file makes stat throw rather
 * than return zero.
 */
public final class FileSizeTask implements Function0 {
    public final LocalFileStore store;
    public final String path;

    public FileSizeTask(LocalFileStore store, String path) {
        this.store = store;
        this.path = path;
    }

    @Override
    public final Object invoke() {
        try {
            // Os.stat follows symlinks, so the size is that of the target.
            return Os.stat(this.store.resolve(this.path, true).getPath()).st_size;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
