package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.FileInputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Closes a read stream. Close failures propagate to the caller instead of being swallowed.
 */
public final class CloseFileInputTask implements Function0 {
    public final FileInputStream stream;

    public CloseFileInputTask(FileInputStream stream) {
        this.stream = stream;
    }

    @Override
    public final Object invoke() {
        try {
            this.stream.close();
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
