/*
 * Resolves the path, makes its parent folders and opens a FileOutputStream, which creates the file
 * when it is missing; any exception comes back as the error with a null stream. The caller owns
 * the returned stream and must close it.
 */
package com.dalveren.core.usecase;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.FileResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Opens the file at a path for writing (creating its folders), appending or from the start. */
public final class OutputStreamUseCase {
    public final FileLocateUseCase locator;

    public OutputStreamUseCase(FileLocateUseCase locator) {
        this.locator = locator;
    }

    public FileResult<OutputStream> execute(String relPath, FileLocation location, boolean append) {
        try {
            File file = locator.execute(relPath, location);
            file.getParentFile().mkdirs();
            // With append true, writing starts after the existing bytes; with false, the file is
            // first cut to empty.
            return new FileResult<>(new FileOutputStream(file, append), null);
        } catch (Exception e) {
            return new FileResult<>(null, e);
        }
    }
}
