package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.FileOutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Writes length bytes from offset of the array to the stream.
 */
public final class WriteBytesTask implements Function0 {
    public final FileOutputStream stream;
    public final byte[] bytes;
    public final int offset;
    public final int length;

    public WriteBytesTask(FileOutputStream stream, byte[] bytes, int offset, int length) {
        this.stream = stream;
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object invoke() {
        try {
            // Throws IndexOutOfBoundsException when offset or length falls outside the array; the
            // caller must keep both in range.
            this.stream.write(this.bytes, this.offset, this.length);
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
