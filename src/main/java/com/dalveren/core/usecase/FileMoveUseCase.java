/*
 * Hands the copy to a new FileCopyUseCase over the same locator, so a move overwrites the target
 * and copies every byte, then returns the copy's result unchanged.
 */
package com.dalveren.core.usecase;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.FileResult;

import java.io.File;

/** Moves a file to another path, replacing what is there: a copy, then the source deleted. */
public final class FileMoveUseCase {
    public final FileLocateUseCase locator;

    public FileMoveUseCase(FileLocateUseCase locator) {
        this.locator = locator;
    }

    public FileResult<File> execute(FileLocation fromLocation, FileLocation toLocation, String fromPath, String toPath) {
        FileResult<File> copied = new FileCopyUseCase(locator).execute(fromLocation, toLocation, fromPath, toPath);
        if (copied.error == null) {
            // Runs only when the copy reported no error, and the result returned stays the copy's,
            // whatever delete() does.
            locator.execute(fromPath, fromLocation).delete();
        }
        return copied;
    }
}
