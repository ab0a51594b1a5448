/*
 * Resolves the path and deletes it only when it is a plain file; success carries Unit, and failure
 * carries the error with a null value.
 */
package com.dalveren.core.usecase;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.FileResult;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;

/** Deletes the file at a path; one that is not there fails. */
public final class FileDeleteUseCase {
    public final FileLocateUseCase locator;

    public FileDeleteUseCase(FileLocateUseCase locator) {
        this.locator = locator;
    }

    public FileResult<Unit> execute(String relPath, FileLocation location) {
        try {
            File file = locator.execute(relPath, location);
            // A missing path or a folder fails before delete runs (FileRemoveUseCase deletes
            // folders), and a delete that returns false, such as one refused by permissions, fails
            // too.
            if (!file.isFile() || !file.delete()) {
                throw new IOException("cannot delete " + file.getPath());
            }
            return new FileResult<>(Unit.INSTANCE, null);
        } catch (Exception e) {
            return new FileResult<>(null, e);
        }
    }
}
