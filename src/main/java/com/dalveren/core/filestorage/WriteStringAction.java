/*
 * Encodes the text to UTF-8 once, in the constructor, and hands the write to a WriteBytesAction. A
 * null content throws there, before any file is touched.
 */
package com.dalveren.core.filestorage;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.FileResult;

import java.io.File;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function0;

/** Writes a text, UTF-8, to the file at a path, replacing what it held. */
public final class WriteStringAction implements Function0<FileResult<File>> {
    private final WriteBytesAction bytes;

    public WriteStringAction(FileStorage storage, String relPath, FileLocation location, String content) {
        this.bytes = new WriteBytesAction(storage, relPath, location, content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Every invoke writes the same bytes captured at construction.
     */
    @Override
    public FileResult<File> invoke() {
        return bytes.invoke();
    }
}
