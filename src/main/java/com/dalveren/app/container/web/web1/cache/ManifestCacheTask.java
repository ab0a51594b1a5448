package com.dalveren.app.container.web.web1.cache;

import com.dalveren.app.commonbiz.baseutils.network.http.data.WebViewManifestsResponse;

/**
 * Runs a single manifest check-and-download on whatever thread executes it. Exceptions from
 * checkAndDownload propagate to the caller, unlike SafeManifestCacheTask.
 */
public final class ManifestCacheTask implements Runnable {
    public final WebViewManifestsResponse manifest;

    /**
     * The manifest is stored as given. A null is passed straight through to checkAndDownload.
     */
    public ManifestCacheTask(WebViewManifestsResponse webViewManifestsResponse) {
        this.manifest = webViewManifestsResponse;
    }

    @Override
    public final void run() {
        CacheFileManager.INSTANCE.checkAndDownload(this.manifest);
    }
}
