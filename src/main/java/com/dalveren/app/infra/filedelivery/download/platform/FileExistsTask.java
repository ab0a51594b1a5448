package com.dalveren.app.infra.filedelivery.download.platform;

import kotlin.jvm.functions.Function0;

/**
 * Reports whether the resolved path exists, boxed as a Boolean for the Function0 contract.
 */
public final class FileExistsTask implements Function0 {
    public final LocalFileStore store;
    public final String path;

    public FileExistsTask(LocalFileStore store, String path) {
        this.store = store;
        this.path = path;
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(this.store.resolve(this.path, true).exists());
    }
}
