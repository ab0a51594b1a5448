/*
 * Rejects bad paths and names with INVALID_PATH and turns false conditions into thrown download
 * errors; check is report with an optional message.
 */
package com.dalveren.app.infra.filedelivery.download.platform;

import com.dalveren.app.infra.filedelivery.download.api.DownloadErrors;

import org.jetbrains.annotations.NotNull;

/**
 * Checks on paths and names given to the downloader, and the failures of file operations, raised
 * as download errors.
 */
public final class FileErrorReporter {

    private FileErrorReporter() {
    }

    /**
     * A relative path of one or more names separated by '/': not blank, not absolute, without
     * empty, "." or ".." parts.
     */
    public static void validatePath(@NotNull String path) {
        // Backslash and NUL are refused anywhere in the path before the parts are checked.
        if (path.isEmpty() || path.startsWith("/") || path.indexOf('\\') >= 0 || path.indexOf('\0') >= 0) {
            throw DownloadErrors.throwError("INVALID_PATH", "Invalid relative path: " + path);
        }
        // The -1 limit keeps trailing empty strings, so "a/" and "a//b" fail on their empty part.
        for (String part : path.split("/", -1)) {
            validateName(part);
        }
    }

    /** A single file name: not blank, without '/', and neither "." nor "..". */
    public static void validateName(@NotNull String name) {
        // trim makes a name of only spaces blank, while a name such as " a " still passes.
        if (name.trim().isEmpty() || name.indexOf('/') >= 0 || name.equals(".") || name.equals("..")) {
            throw DownloadErrors.throwError("INVALID_PATH", "Invalid file name: " + name);
        }
    }

    /** Raises the error when the condition does not hold. */
    public static void report(@NotNull String code, @NotNull String message, boolean condition) {
        if (!condition) {
            throw DownloadErrors.throwError(code, message);
        }
    }

    /**
     * Bit 2 of mask leaves the message out, in which case the code is the message; the handler
     * is unused.
     */
    public static void check(int mask, String message, @NotNull String code, Object handler, boolean condition) {
        // With mask 2, or a null message, the error message is the code: check(2, "x", "E", null,
        // false) throws with "E".
        report(code, (mask & 2) != 0 || message == null ? code : message, condition);
    }
}
