package com.dalveren.livenesscheckaurora.core;

import androidx.annotation.NonNull;

import com.dalveren.iv.utils.AsyncExecutors;
import com.dalveren.iv.utils.IvLogger;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Manages per-session cache directories under a "kyc" directory and schedules cleanup of stale
 * session directories.
 */
public final class SessionDirectories {

    /**
     * 24 hours, checked against the directory's own lastModified time.
     */
    public static final long STALE_AGE_MILLIS = TimeUnit.HOURS.toMillis(24);

    /** Maximum number of session directories to retain after age-based cleanup. */
    static final int MAX_STALE_SESSIONS = 5;

    /** Lock guarding stale-session cleanup. */
    public static final Object LOCK = new Object();

    public static final AtomicReference<File> currentSessionDirectory = new AtomicReference<>();

    /**
     * Creates (or ensures existence of) the session directory and dispatches stale-session cleanup
     * in the background.
     *
     * <p>Modifies global state: records the current session as active and schedules cleanup.
     *
     * @return the session directory; callers should check {@link File#isDirectory()} to verify
     *     availability before writing files
     */
    @NonNull
    public static File prepareSessionDirectory(@NonNull File sessionCacheDirectory, @NonNull String kycId) {
        // Creation failures are only logged; the result is checked by isDirectory below, not by
        // the return of mkdirs.
        File kycDirectory = ensureDirectory(new File(sessionCacheDirectory, "kyc"));
        File sessionDirectory = ensureDirectory(new File(kycDirectory, kycId));
        if (!sessionDirectory.isDirectory()) {
            IvLogger.log("SessionDirectory", "Session directory is unavailable: " + sessionDirectory.getAbsolutePath());
            // On failure, the current session is not recorded and no cleanup is scheduled.
            return sessionDirectory;
        }
        // Recorded before cleanup is scheduled, so the cleaner can never delete the new session.
        currentSessionDirectory.set(sessionDirectory);
        // Dispatch stale-session cleanup on the background executor.
        ExecutorService executor = AsyncExecutors.executor.getValue();
        // Cleanup runs over the whole kyc directory, not just this session, and is started on
        // every successful call.
        Runnable cleaner = new StaleSessionCleaner(kycDirectory);
        AsyncExecutors.submit(() -> AsyncExecutors.runSafely(cleaner, "SessionDirectory"), "SessionDirectory", executor);
        return sessionDirectory;
    }

    @NonNull
    public static File ensureDirectory(@NonNull File directory) {
        if (!directory.isDirectory()) {
            try {
                directory.mkdirs();
            } catch (SecurityException e) {
                IvLogger.log("SessionDirectory", "Unable to create session directory: "
                        + directory.getAbsolutePath()
                        + ", error="
                        + e.getMessage());
            }
        }
        return directory;
    }

    // The current session directory is never deleted.
    public static boolean deleteStaleSession(@NonNull File staleSession) {
        if (staleSession.equals(currentSessionDirectory.get())) {
            return false;
        }
        if (deleteRecursively(staleSession)) {
            IvLogger.log("SessionDirectory", "Deleted stale session directory: " + staleSession.getAbsolutePath());
            return true;
        }
        IvLogger.log("SessionDirectory", "Failed to delete stale session directory: " + staleSession.getAbsolutePath());
        return false;
    }

    /**
     * Stops at the first child that cannot be deleted, leaving the rest in place and returning
     * false. A plain file has null children and is deleted directly.
     */
    public static boolean deleteRecursively(@NonNull File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteRecursively(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }
}
