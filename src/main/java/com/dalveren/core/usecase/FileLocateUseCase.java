/*
 * Only resolves through StorageUtils.resolve: the File is not checked for existence and no dirName
 * folder is made, so the use cases that write make the parent folders themselves.
 */
package com.dalveren.core.usecase;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.utils.StorageUtils;

import java.io.File;

/** Finds the file a relative path names in a location, whether or not it exists. */
public final class FileLocateUseCase {
    public final StorageUtils storage;

    public FileLocateUseCase(StorageUtils storage) {
        this.storage = storage;
    }

    public File execute(String relPath, FileLocation location) {
        return storage.resolve(relPath, location);
    }
}
