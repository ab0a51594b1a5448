package com.ixtefen.reactpush.v0;

/**
 * Syncs the installed bundles with the manifest server: checks for an update, downloads and
 * installs it, telling the callback how it went.
 */
public interface BundleCleaner {
    /** A sync started by the host (at start or on a period). */
    void sync(UpdateCallback callback);

    /** A sync asked for by a page. */
    void checkForUpdate(UpdateCallback callback);
}
