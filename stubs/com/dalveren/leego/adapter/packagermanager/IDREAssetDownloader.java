package com.dalveren.leego.adapter.packagermanager;

/**
 * Stand-in for the DRE (leego) renderer's asset download contract, an outside rendering engine that
 * is not rebuilt here: the engine asks the app to download an asset file and hears the outcome.
 */
public interface IDREAssetDownloader {
    void download(String url, String destDir, String fileName, String md5, OnDownloadListener onDownloadListener);

    interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloadFailed(int errorCode, String errorMsg);
    }
}
