/*
 * Deletes a list of file paths through a single shared instance. A null array is accepted, and
 * null entries are skipped.
 */
package com.dalveren.sz.mediasdk.live.common;

import java.io.File;

/** Removes the files a live command made once their work is done. */
public final class ResourceCleaner {
    public static final ResourceCleaner INSTANCE = new ResourceCleaner();

    private ResourceCleaner() {
    }

    public void cleanUp(String[] paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (path != null) {
                // The boolean result of delete is not checked, so a file that is missing or cannot
                // be deleted is passed over without an error.
                new File(path).delete();
            }
        }
    }
}
