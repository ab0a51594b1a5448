/*
 * Checked exception carrying an int code with its message; AssetDownloader reports every failure
 * with -30.
 */
package com.ixtefen.reactpush.util;

/**
 * A bundle load or download failure with its result code (e.g. -10 session not verified, -20
 * invalid bundle files, -30 download failed).
 */
public class BundleLoadException extends Exception {
    public final int code;

    public BundleLoadException(int code, String message) {
        super(message);
        this.code = code;
    }
}
