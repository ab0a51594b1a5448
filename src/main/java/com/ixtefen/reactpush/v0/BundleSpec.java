/*
 * Callbacks a page-level load request receives while its bundles load: begin and end markers,
 * progress, the manifest, the start of plugin downloads, and the final success or failure.
 */
package com.ixtefen.reactpush.v0;

import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.v4.download.BundleDownloadManager;

import java.util.List;

/**
 * One request to load bundles for a page, told how loading goes: success once the bundles can be
 * rendered, failure with the load error.
 */
public interface BundleSpec {
    void onSuccess();

    void onFailure(Exception cause);

    void onBeginLoading();

    void onProgress(int progress);

    void onPluginsBegin(List<String> pluginIds, BundleDownloadManager.DownloadResult result, boolean required);

    void onManifestLoaded(Manifest manifest);

    void onFirstLoad();

    void onEndLoading();
}
