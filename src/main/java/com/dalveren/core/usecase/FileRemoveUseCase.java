/*
 * Resolves the path and deletes it with Kotlin's File.deleteRecursively, which removes a folder's
 * contents before the folder; success carries Unit, and failure carries the error with a null
 * value.
 */
package com.dalveren.core.usecase;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.FileResult;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.io.FilesKt;

/** Deletes the folder at a path with all it holds. */
public final class FileRemoveUseCase {
    public final FileLocateUseCase locator;

    public FileRemoveUseCase(FileLocateUseCase locator) {
        this.locator = locator;
    }

    public FileResult<Unit> execute(String relPath, FileLocation location) {
        try {
            File dir = locator.execute(relPath, location);
            // A missing path or a plain file fails before anything is deleted; deleteRecursively
            // returning false means some entries could not be deleted while others may already be
            // gone.
            if (!dir.isDirectory() || !FilesKt.deleteRecursively(dir)) {
                throw new IOException("cannot delete " + dir.getPath());
            }
            return new FileResult<>(Unit.INSTANCE, null);
        } catch (Exception e) {
            return new FileResult<>(null, e);
        }
    }
}
