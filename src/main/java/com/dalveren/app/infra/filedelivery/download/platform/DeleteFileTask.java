package com.dalveren.app.infra.filedelivery.download.platform;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deletes the file at a store-relative path. A missing file is not an error; the call simply does
 * nothing.
 */
public final class DeleteFileTask implements Function0 {
    public final LocalFileStore store;
    public final String path;

    public DeleteFileTask(LocalFileStore store, String path) {
        this.store = store;
        this.path = path;
    }

    @Override
    public final Object invoke() {
        File file = this.store.resolve(this.path, false);
        // Checking existence first keeps a repeat delete of an absent file from reaching
        // deleteFile.
        if (file.exists()) {
            LocalFileStore.deleteFile(this.store, file);
        }
        return Unit.INSTANCE;
    }
}
