package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Ensures the directory exists, creating missing parents, and returns its resolved path.
 */
public final class CreateDirectoryTask implements Function0 {
    public final LocalFileStore store;
    public final String path;

    public CreateDirectoryTask(LocalFileStore store, String path) {
        this.store = store;
        this.path = path;
    }

    @Override
    public final Object invoke() {
        File directory = this.store.resolve(this.path, true);
        // mkdirs returns false when another caller created the directory first, so the failure is
        // reported with a fresh isDirectory check.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            FileErrorReporter.report(
                    FileErrorCode.CREATE_DIRECTORY.getCode(),
                    FileErrorCode.CREATE_DIRECTORY.getMessage(),
                    directory.isDirectory());
        }
        return this.store.resolve(directory.getPath(), true);
    }
}
