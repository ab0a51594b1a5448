package com.dalveren.shpssdk.utils.ipc;

import android.text.TextUtils;

import com.dalveren.shpssdk.crypto.StringCodec;

/**
 * Turns numeric error codes into exceptions whose message is the decimal code. Callers can then
 * match on the message text.
 */
public final class ErrorThrower {
    public static final int ERR_INVALID_REQUEST = 101001;
    public static final int ERR_RESPONSE_FAILED = 102001;
    public static final int ERR_NULL_DATA = 102002;
    public static final int ERR_DATA_TOO_SHORT = 102003;
    public static final int ERR_DATA_TOO_LARGE = 102004;
    public static final int ERR_DATA_LENGTH_MISMATCH = 102005;

    public static final int ERR_CERT_MISSING = 103001;

    /**
     * Never returns normally. The code is rethrown unchecked, so call sites need no throws clause.
     */
    public static void throwCode(int code) {
        try {
            throw new Exception(Integer.toString(code));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A non-empty message is appended after a one-character separator. A null or empty message
     * falls back to the bare code.
     */
    public static void throwCodeWithMessage(int code, String message) {
        try {
            if (!TextUtils.isEmpty(message)) {
                throw new Exception(code + StringCodec.decodeXorHex("59", "uuwuuvvuu") + message);
            } else {
                throwCode(code);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Generic erasure makes this cast unchecked. The original checked Exception therefore
     * propagates without wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
