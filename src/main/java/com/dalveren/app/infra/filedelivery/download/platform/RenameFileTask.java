package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.Os;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Renames a file with rename(2). Both paths must be on the same filesystem, and an existing target
 * is replaced in one step.
 */
public final class RenameFileTask implements Function0 {
    public final LocalFileStore store;
    public final String sourcePath;
    public final String targetPath;

    public RenameFileTask(LocalFileStore store, String sourcePath, String targetPath) {
        this.store = store;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    @Override
    public final Object invoke() {
        try {
            File source = this.store.resolve(this.sourcePath, false);
            File target = this.store.resolve(this.targetPath, false);
            // On failure neither file is changed, and the ErrnoException surfaces unwrapped to the
            // caller.
            Os.rename(source.getPath(), target.getPath());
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
