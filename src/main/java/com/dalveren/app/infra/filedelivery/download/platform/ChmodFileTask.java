package com.dalveren.app.infra.filedelivery.download.platform;

import android.system.Os;
import android.system.OsConstants;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Adds owner read permission to a file while keeping every other mode bit it already has.
 */
public final class ChmodFileTask implements Function0 {
    public final LocalFileStore store;
    public final String path;

    public ChmodFileTask(LocalFileStore store, String path) {
        this.store = store;
        this.path = path;
    }

    @Override
    public final Object invoke() {
        try {
            File file = this.store.resolve(this.path, false);
            // The mode is OR-ed with the current st_mode so existing bits survive; for example
            // 0600 stays 0600 and 0200 becomes 0600.
            int mode = Os.stat(file.getPath()).st_mode | OsConstants.S_IRUSR;
            Os.chmod(file.getPath(), mode);
            return Unit.INSTANCE;
        } catch (Throwable e) {
            // Errno and other checked failures propagate unchanged instead of being wrapped.
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
