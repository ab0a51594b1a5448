package com.dalveren.ccms.net;

import com.dalveren.ccms.fileDownloader.callback.DownloadCallback;
import com.dalveren.ccms.fileDownloader.core.DownloadRequest;
import com.dalveren.ccms.util.Logger2;

/**
 * Download callback for one external node file; it reports progress and failure straight to the
 * listener and hands completion off to a finish task.
 */
public final class ExternalNodeCallback implements DownloadCallback {
    public final DownloadManager downloadManager;
    public final String fileName;
    public final ResultListener listener;
    public final String md5;
    public final String nodeKey;
    public final boolean resume;
    public final String savePath;
    public final String url;
    public final String key;

    public ExternalNodeCallback(DownloadManager downloadManager, ResultListener resultListener, String key, String url, String savePath, String fileName, String md5, String nodeKey, String tag, boolean resume) {
        this.downloadManager = downloadManager;
        this.resume = resume;
        this.key = key;
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        this.md5 = md5;
        this.nodeKey = nodeKey;
        this.listener = resultListener;
    }

    @Override // com.dalveren.ccms.fileDownloader.callback.DownloadCallback
    public void onFailure(DownloadRequest downloadRequest, int errorCode, String errorMsg) {
        Logger2.debug("CcmsFileDownload", "download file failed errorMsg = " + errorMsg + ", url:" + downloadRequest.uri);
        this.listener.onResult(1, "");
        DownloadManager.reportFailure(this.downloadManager, "externalModule.externalNode", this.nodeKey, 1);
    }

    @Override // com.dalveren.ccms.fileDownloader.callback.DownloadCallback
    public void onProgress(DownloadRequest downloadRequest, long total, long downloaded, int progress) {
        // Runs on whatever thread the downloader calls back on; listener implementations must
        // tolerate that.
        Logger2.debug("CcmsFileDownload", "have download " + downloaded + " and need to download " + total);
        this.listener.onProgress(progress, total, downloaded);
    }

    @Override // com.dalveren.ccms.fileDownloader.callback.DownloadCallback
    public void onComplete(DownloadRequest downloadRequest) {
        // Completion work goes to the configured executor so the downloader's callback thread is
        // not blocked by the finish task.
        this.downloadManager.config.getExecutor().execute(new ExternalNodeFinishTask(this.downloadManager, this.listener, this.key, this.url, this.savePath, this.fileName, this.md5, this.nodeKey, "externalModule.externalNode", this.resume));
    }
}
