/*
 * Reads the old file and the patch fully into memory, then streams the patched bytes into the new
 * file.
 */
package com.dalveren.bsdiff;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import io.sigpipe.jbsdiff.Patch;

/**
 * Applies bsdiff patches (jbsdiff does the work).
 */
public final class BSDiff {
    private BSDiff() {
    }

    /** Writes oldPath patched with patchPath to newPath; 0 on success, -1 on any failure. */
    public static int patch(String oldPath, String patchPath, String newPath) {
        try (OutputStream out = new FileOutputStream(newPath)) {
            Patch.patch(Files.readAllBytes(Paths.get(oldPath)), Files.readAllBytes(Paths.get(patchPath)), out);
            return 0;
        } catch (Exception e) {
            // Any exception, from reading either input, patching or writing, becomes -1; the
            // output stream is closed either way.
            return -1;
        }
    }
}
