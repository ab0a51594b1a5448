package com.dalveren.app.container.web.web1.cache;

import com.dalveren.app.commonbiz.baseutils.network.http.data.WebViewManifestsResponse;
import com.dalveren.luban.LuBanSDK;

import kotlin.Unit;

/**
 * Like ManifestCacheTask, but every Throwable from checkAndDownload is caught and reported instead
 * of propagated.
 */
public final class SafeManifestCacheTask implements Runnable {
    public final WebViewManifestsResponse manifest;

    public SafeManifestCacheTask(WebViewManifestsResponse webViewManifestsResponse) {
        this.manifest = webViewManifestsResponse;
    }

    @Override
    public final void run() {
        Object result;
        // Catching Throwable rather than Exception also absorbs errors, so a scheduler thread
        // never dies on a bad manifest.
        try {
            WebViewManifestsResponse manifest = this.manifest;
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            CacheFileManager.INSTANCE.checkAndDownload(manifest);
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            result = kotlin.ResultKt.createFailure(e);
        }
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        // A failure is reported twice: as a custom event with a "manifest_process_failed: "
        // prefix, and as a non-fatal exception.
        if (error != null) {
            WebCacheMonitor webCacheMonitor = WebCacheMonitor.INSTANCE;
            String message = error.getMessage();
            // Mask 6 sets bits 2 and 4, so url and offlineId are both null. The event is therefore
            // recorded as failed with an empty url.
            WebCacheMonitor.reportWithDefaults$default(webCacheMonitor, "manifest_process_failed: " + (message == null ? "" : message), null, null, 6, null);
            LuBanSDK.nonFatal().reportException(error);
        }
    }
}
