/*
 * Computes MD5 as 32-character lower-case hex and checks a file against a strong hash. hash is the
 * content hash used to compare bundle files, and verify reads the whole file into memory before
 * hashing it.
 */
package com.ixtefen.reactpush.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes of bundle files: a manifest's strong hash starts with the file's MD5 in lower-case hex.
 */
public final class ZipHashChecker {
    private ZipHashChecker() {
    }

    public static String md5(byte[] data) {
        try {
            // MD5 is an algorithm every Java platform must provide, so the catch below only wraps
            // a case that should not occur.
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as "ff";
                // %02x pads 10 to "0a", keeping two characters per byte.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The strong hash of a bundle file's content. */
    public static String hash(byte[] data) {
        return md5(data);
    }

    /**
     * Whether the file exists and its MD5 matches the first 32 characters of the strong hash; an
     * unreadable file does not match.
     */
    public static boolean verify(File file, String strongHashing) {
        if (strongHashing == null || !file.isFile()) {
            return false;
        }
        // A hash longer than 32 characters is cut to its MD5 prefix; a shorter one is compared
        // whole, so it can never equal a 32-character digest.
        String expected = strongHashing.length() > 32 ? strongHashing.substring(0, 32) : strongHashing;
        try {
            return expected.equals(md5(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            return false;
        }
    }
}
