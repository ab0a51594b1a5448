package com.dalveren.app.infra.filedelivery.download.api;

public final class ByteSinkDefaults {


    /**
     * Bit 2 of mask defaults index to 0 and bit 4 defaults length to the whole array; a non-null
     * handler is rejected.
     */
    public static void write(ByteSink byteSink, byte[] bytes, int index, int length, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: write");
        }
        if ((mask & 2) != 0) {
            index = 0;
        }
        if ((mask & 4) != 0) {
            length = bytes.length;
        }

        byteSink.write(bytes, index, length);
    }
}
