package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.FileOutputStream;

import kotlin.jvm.functions.Function0;

/**
 * Opens a write stream; with append false the file is truncated. The caller owns the stream.
 */
public final class OpenFileOutputTask implements Function0 {
    public final LocalFileStore store;
    public final String path;
    public final boolean append;

    public OpenFileOutputTask(LocalFileStore store, String path, boolean append) {
        this.store = store;
        this.path = path;
        this.append = append;
    }

    @Override
    public final Object invoke() {
        try {
            // Fails with FileNotFoundException when the parent directory does not exist, since no
            // directories are created here.
            return new FileOutputStream(this.store.resolve(this.path, true), this.append);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
