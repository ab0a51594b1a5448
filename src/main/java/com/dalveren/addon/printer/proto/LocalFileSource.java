/*
 * A ContentSource read from the local file system, with url used as a file path.
 */
package com.dalveren.addon.printer.proto;

import android.webkit.MimeTypeMap;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class LocalFileSource extends ContentSource {
    @Override
    public Object getMimeExtension(@NotNull Continuation<? super String> continuation) {
        // The extension is taken from the path string itself via MimeTypeMap and is returned at
        // once, without suspending.
        return MimeTypeMap.getFileExtensionFromUrl(url);
    }

    @Override
    @NotNull
    public InputStream openStream() throws FileNotFoundException {
        // A missing file throws FileNotFoundException, which the write path treats as a cancelled
        // write.
        return new FileInputStream(this.url);
    }

    protected LocalFileSource() {
        super(null, null);
    }

    /** A document at the file path; name is the print job's name, null for the default. */
    public LocalFileSource(@NotNull String path, String name) {
        super(path, name);
    }
}
