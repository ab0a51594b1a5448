package com.dalveren.shpssdk.utils.tokenbridge;

import static com.dalveren.shpssdk.crypto.StringCodec.decodeXorHex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * Shared limits, message types and Bundle encoding for the token bridge service and its clients.
 */
final class TokenBridgeUtils {

    private static volatile boolean debuggable;

    /** Message types exchanged between the service and its clients. */
    static final int MSG_REGISTER = 1;
    static final int MSG_UNREGISTER = 2;
    static final int MSG_REQUEST = 3;
    static final int MSG_REPLY = 4;
    static final int MSG_REPLY_WITH_TOKEN = 5;
    static final int MSG_FAILURE = 6;

    /** Maximum concurrent client connections and pending requests. */
    static final int MAX_CLIENTS = 16;
    static final int MAX_TOTAL_REQUESTS = 64;
    static final int MAX_REQUESTS_PER_CLIENT = 32;

    /** Default timeout for a pending request. */
    static final long ACK_TIMEOUT_MS = 5_000L;

    static final long RETRY_DELAY_MS = 3_000L;

    /** Keys used in Message data Bundle. */
    static final String KEY_TOKEN = decodeXorHex("0414190712", "wwvwwvuuv");
    static final String KEY_INSTANCE_ID = decodeXorHex("19001B1204", "vwuwvwwww");
    static final String KEY_EXPIRES_AT = decodeXorHex("001007051E1819", "vuuvwwwuu");
    static final String KEY_PACKAGE_NAME = decodeXorHex("02181C1218", "vwwwvvuvv");
    static final String KEY_PERSISTENT = decodeXorHex("1E1B0014191C1114011211", "wuvuuuuuu");
    static final String KEY_EXTRA_1 = decodeXorHex("04100402120601", "vuuwwuuww");
    static final String KEY_EXTRA_2 = decodeXorHex("111316131A1F1B10", "uvwwvvuuv");
    static final String KEY_EXTRA_3 = decodeXorHex("00161F01", "wwvuuuwww");

    private TokenBridgeUtils() {
    }

    /**
     * Keys line up with fromBundle; the sequence value is stored under the expiry key and the
     * token under the package-name key.
     */
    public static Bundle toBundle(TokenRequest request) {
        Bundle b = new Bundle();
        b.putString(KEY_TOKEN, request.requestKey);
        b.putString(KEY_INSTANCE_ID, request.sessionId);
        b.putLong(KEY_EXPIRES_AT, request.sequence);
        b.putString(KEY_PACKAGE_NAME, request.token);
        b.putBoolean(KEY_PERSISTENT, request.clearRequest);
        return b;
    }

    /**
     * Returns null unless the token has 64 chars, the session id has 36 chars, the stored long is
     * present and not negative, and the payload is at most 400 chars.
     */
    public static TokenRequest fromBundle(Bundle b) {
        String token = b.getString(KEY_TOKEN);
        String sessionId = b.getString(KEY_INSTANCE_ID);
        String packageName = b.getString(KEY_PACKAGE_NAME);
        // Default of -1 makes a missing entry fail the check below instead of reading as 0.
        long expiresAt = b.getLong(KEY_EXPIRES_AT, -1L);
        if (!isValidToken(token) || sessionId == null || sessionId.length() != 36 || expiresAt < 0 || !isValidPayload(packageName)) {
            return null;
        }
        return new TokenRequest(token, sessionId, expiresAt, packageName, b.getBoolean(KEY_PERSISTENT));
    }

    public static void initDebuggable(Context context) {
        int flags = context.getApplicationInfo().flags;
        // Only debuggable builds run the logging branch; until this is called, logDebug does
        // nothing.
        TokenBridgeUtils.debuggable = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void logDebug(String msg, long requestId) {
        if (TokenBridgeUtils.debuggable) {
            decodeXorHex("2627255B221A1E101837051F121110", "uwvvvuuuv");
            decodeXorHex("10011318014A", "uwvvuwwwu");
            decodeXorHex("55051207001204034A", "uwwvuwwww");
        }
    }

    public static boolean isValidPayload(String extra) {
        // Null is rejected; an empty string passes.
        return extra != null && extra.length() <= 400;
    }

    public static boolean isValidToken(String token) {
        return token != null && token.length() == 64;
    }
}
