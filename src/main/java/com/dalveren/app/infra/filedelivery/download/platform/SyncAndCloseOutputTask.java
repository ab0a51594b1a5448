package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.FileOutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Syncs written bytes to storage and then closes the stream.
 */
public final class SyncAndCloseOutputTask implements Function0 {
    public final FileOutputStream stream;

    public SyncAndCloseOutputTask(FileOutputStream stream) {
        this.stream = stream;
    }

    @Override
    public final Object invoke() {
        try {
            FileOutputStream stream = this.stream;
            try {
                // Sync must come before close because the descriptor is invalid afterwards. Close
                // still runs if sync fails.
                stream.getFD().sync();
            } finally {
                stream.close();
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
