package com.dalveren.antifraud.stringguard.xor;

import com.dalveren.antifraud.stringguard.StringGuardBase64;

import java.io.UnsupportedEncodingException;

public final class XorDecoder {
    // XORs the bytes in place with the key, repeating the key as needed
    public static byte[] xorBytes(String key, byte[] bytes) {
        int bytes_length = bytes.length;
        int key_length = key.length();

        int index = 0;
        int keyIndex = 0;
        while (index < bytes_length) {
            if (keyIndex >= key_length) {
                keyIndex = 0;
            }
            // Uses only the low 8 bits of each key char, so chars above 0xFF lose their high byte.
            bytes[index] = (byte) (bytes[index] ^ key.charAt(keyIndex));
            index++;
            keyIndex++;
        }

        return bytes;
    }

    /**
     * Base64-decodes the content, XORs it with the key and reads the result as UTF-8. The fallback
     * path repeats the decode and uses the platform charset.
     */
    public String decode(String content, String key) {
        String raw = "";
        byte[] content_bytes;
        try {
            // Flag 2 is passed straight through to StringGuardBase64.
            content_bytes = StringGuardBase64.decode(content, 2);
            xorBytes(key, content_bytes);
            raw = new String(content_bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            content_bytes = StringGuardBase64.decode(content, 2);
            xorBytes(key, content_bytes);
            raw = new String(content_bytes);
        }

        return raw;
    }
}
