package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.FileInputStream;

import kotlin.jvm.functions.Function0;

/**
 * Opens a read stream on the resolved path. The caller owns the returned stream and must close it.
 */
public final class OpenFileInputTask implements Function0 {
    public final LocalFileStore store;
    public final String path;

    public OpenFileInputTask(LocalFileStore store, String path) {
        this.store = store;
        this.path = path;
    }

    @Override
    public final Object invoke() {
        try {
            // A missing file or a directory throws FileNotFoundException, which is passed through
            // as thrown.
            return new FileInputStream(this.store.resolve(this.path, true));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
