/*
 * Resolves the path and opens a FileInputStream on it, which fails for a missing path or a folder;
 * the error comes back with a null stream. The caller owns the returned stream and must close it.
 */
package com.dalveren.core.usecase;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.FileResult;

import java.io.FileInputStream;
import java.io.InputStream;

/** Opens the file at a path for reading. */
public final class InputStreamUseCase {
    public final FileLocateUseCase locator;

    public InputStreamUseCase(FileLocateUseCase locator) {
        this.locator = locator;
    }

    public FileResult<InputStream> execute(String relPath, FileLocation location) {
        try {
            return new FileResult<>(new FileInputStream(locator.execute(relPath, location)), null);
        } catch (Exception e) {
            return new FileResult<>(null, e);
        }
    }
}
