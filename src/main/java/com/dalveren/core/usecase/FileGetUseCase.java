/*
 * Resolves the path and returns that File only when it is a plain file; nothing is opened or read.
 */
package com.dalveren.core.usecase;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.FileResult;

import java.io.File;
import java.io.FileNotFoundException;

/** The existing file at a path; a missing one fails. */
public final class FileGetUseCase {
    public final FileLocateUseCase locator;

    public FileGetUseCase(FileLocateUseCase locator) {
        this.locator = locator;
    }

    public FileResult<File> execute(String relPath, FileLocation location) {
        try {
            File file = locator.execute(relPath, location);
            // A missing path and a folder both fail here, with the full path as the exception
            // message.
            if (!file.isFile()) {
                throw new FileNotFoundException(file.getPath());
            }
            return new FileResult<>(file, null);
        } catch (Exception e) {
            return new FileResult<>(null, e);
        }
    }
}
