/*
 * Maps a URL to a 32-character lower-case hex name of fixed length.
 */
package com.dalveren.ccms.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Names of the files the CCMS SDK keeps node files under.
 */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /** A file name for a URL: the MD5 of the URL in hex, so that any URL gives a safe, distinct name. */
    public static String toFileName(String url) {
        try {
            // String.valueOf turns a null URL into the text null, so null hashes like any URL, and
            // UTF-8 keeps the bytes the same on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // MD5 is a digest every Java platform has to provide, so this only rethrows a checked
            // exception as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
