/*
 * Resolves the path, makes its parent folders, then makes the empty file; any exception comes back
 * as the error with a null file.
 */
package com.dalveren.core.usecase;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.FileResult;

import java.io.File;

/** Creates the file at a path (and its folders) unless it exists. */
public final class FileCreateUseCase {
    public final FileLocateUseCase locator;

    public FileCreateUseCase(FileLocateUseCase locator) {
        this.locator = locator;
    }

    public FileResult<File> execute(String relPath, FileLocation location) {
        try {
            File file = locator.execute(relPath, location);
            file.getParentFile().mkdirs();
            // createNewFile returning false for an entry already there is not checked, so an
            // existing file or folder at the path comes back as a success, untouched.
            file.createNewFile();
            return new FileResult<>(file, null);
        } catch (Exception e) {
            return new FileResult<>(null, e);
        }
    }
}
