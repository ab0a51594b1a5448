/*
 * A deferred write packaged as a Function0. invoke opens an output stream through the storage,
 * writes all the bytes, closes the stream and reports the resulting File; a failure at any step
 * comes back inside a FileResult rather than being thrown.
 */
package com.dalveren.core.filestorage;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.FileResult;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.functions.Function0;

/** Writes bytes to the file at a path, replacing what it held. */
public final class WriteBytesAction implements Function0<FileResult<File>> {
    private final FileStorage storage;
    private final String relPath;
    private final FileLocation location;
    private final byte[] content;

    public WriteBytesAction(FileStorage storage, String relPath, FileLocation location, byte[] content) {
        this.storage = storage;
        this.relPath = relPath;
        this.location = location;
        this.content = content;
    }

    @Override
    public FileResult<File> invoke() {
        FileResult<OutputStream> opened = storage.openOutputStream(relPath, location, false);
        // A failure to open is passed on with its error and a null value.
        if (opened.error != null) {
            return new FileResult<>(null, opened.error);
        }
        // try-with-resources closes the stream even when the write fails, and an IOException from
        // close is caught the same way.
        try (OutputStream out = opened.value) {
            out.write(content);
        } catch (IOException e) {
            return new FileResult<>(null, e);
        }
        return storage.getFile(relPath, location);
    }
}
