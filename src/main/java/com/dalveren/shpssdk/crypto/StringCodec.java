package com.dalveren.shpssdk.crypto;

import java.io.UnsupportedEncodingException;

/**
 * 字符串处理相关工具类
 *
 */
public class StringCodec {
    private static final String CHARSET_UTF8 = "UTF-8";

    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static boolean exceedsLimit(String str, String limit) {
        // Only the string is checked; limit is ignored. Example: 32768 chars gives 65536, which
        // reaches the limit.
        return str != null && str.length() * 2 >= 65535;
    }

    private static byte[] xorWithKey(byte[] bytes, String key) {
        int num = bytes.length;
        int key_len = key.length();

        int k = 0;
        // The key repeats cyclically; only the low byte of each key char affects the result.
        for (int i = 0; i < num; i++, k++) {
            if (k >= key_len) {
                k = 0;
            }

            bytes[i] ^= key.charAt(k);
        }

        return bytes;
    }

    public static String decodeXorHex(String hex, String key) {
        byte[] bytes = hexToBytes(hex);
        try {
            bytes = xorWithKey(bytes, key);
            return new String(bytes, CHARSET_UTF8);
        } catch (UnsupportedEncodingException e) {
            bytes = xorWithKey(hexToBytes(hex), key);
            return new String(bytes);
        }
    }

    /**
     * Expects an even-length string; an odd length throws StringIndexOutOfBoundsException, and
     * non-hex digits yield -1 and corrupt the byte.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Example: "1B" gives (1 << 4) + 11 = 27.
            bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return bytes;
    }
}
