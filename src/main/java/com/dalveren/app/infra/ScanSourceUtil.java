/*
 * Fetches the FileStorage service from the service router each time it is called; nothing is
 * cached.
 */
package com.dalveren.app.infra;

import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Access to the app's file storage, as registered with the service router; null before it is.
 */
public final class ScanSourceUtil {

    private ScanSourceUtil() {
    }

    public static FileStorage getFileStorage() {
        return ServiceRouter.get(FileStorage.class);
    }
}
