package com.dalveren.livenesscheckaurora.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StaleSessionCleaner implements Runnable {

    public final File rootDirectory;

    public StaleSessionCleaner(File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    @Override
    public final void run() {
        File kycCacheDirectory = this.rootDirectory;
        long nowMillis = System.currentTimeMillis();
        if (kycCacheDirectory != null && kycCacheDirectory.isDirectory()) {
            // Runs under the shared lock so two cleaners started close together do not walk and
            // delete the same directories at once.
            synchronized (SessionDirectories.LOCK) {
                File[] children = kycCacheDirectory.listFiles(new SessionDirectoryFilter());
                List<File> staleSessions = new ArrayList<>();
                if (children != null) {
                    Collections.addAll(staleSessions, children);
                }

                // First remove sessions older than the stale age.
                List<File> expiredSessions = new ArrayList<>(staleSessions);
                for (File expiredSession : expiredSessions) {
                    long lastModified = expiredSession.lastModified();
                    // A lastModified of 0 means the time is unknown or the file is gone, so such
                    // entries are never aged out. At exactly 24 hours the session counts as
                    // expired.
                    if (lastModified > 0
                            && (nowMillis - lastModified) >= SessionDirectories.STALE_AGE_MILLIS
                            && SessionDirectories.deleteStaleSession(expiredSession)) {
                        // Only sessions that were actually deleted leave the list, so failed or
                        // current ones still count toward the retention limit.
                        staleSessions.remove(expiredSession);
                    }
                }

                // Then delete the oldest ones until at most the retained count remains.
                Collections.sort(staleSessions, new LastModifiedComparator());
                int staleSessionCount = staleSessions.size();
                // The list is sorted oldest first. For example, with 8 sessions left the loop
                // deletes the oldest until 5 remain. Failed deletions do not lower the count, so
                // later, newer entries are tried instead.
                for (File staleSession : staleSessions) {
                    if (staleSessionCount <= SessionDirectories.MAX_STALE_SESSIONS) {
                        break;
                    }
                    if (SessionDirectories.deleteStaleSession(staleSession)) {
                        staleSessionCount--;
                    }
                }
            }
        }
    }
}
