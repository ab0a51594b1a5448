/*
 * Resolves the target, then the source, and copies with Kotlin's File.copyTo, with overwrite on
 * and an 8192-byte buffer; copyTo makes the target's parent folders. Any exception, a missing
 * source included, comes back as the error with a null file.
 */
package com.dalveren.core.usecase;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.FileResult;

import java.io.File;

import kotlin.io.FilesKt;

/** Copies a file to another path, replacing what is there. */
public final class FileCopyUseCase {
    public final FileLocateUseCase locator;

    public FileCopyUseCase(FileLocateUseCase locator) {
        this.locator = locator;
    }

    public FileResult<File> execute(FileLocation fromLocation, FileLocation toLocation, String fromPath, String toPath) {
        try {
            File to = locator.execute(toPath, toLocation);
            // A source folder yields only an empty folder at the target; its contents are not
            // copied.
            return new FileResult<>(FilesKt.copyTo(locator.execute(fromPath, fromLocation), to, true, 8192), null);
        } catch (Exception e) {
            return new FileResult<>(null, e);
        }
    }
}
