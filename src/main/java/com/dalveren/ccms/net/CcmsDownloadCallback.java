package com.dalveren.ccms.net;

import com.dalveren.ccms.fileDownloader.callback.DownloadCallback;
import com.dalveren.ccms.fileDownloader.core.DownloadRequest;
import com.dalveren.ccms.util.Logger2;

/**
 * CCMS V2 下载回调
 */
public final class CcmsDownloadCallback implements DownloadCallback {

    public final NodeDownloader nodeDownloader;
    public final ResultListener listener;
    public final String nodeKey;
    public final String url;
    public final String key;
    public final String savePath;
    public final String fileName;
    public final String md5;
    public final boolean resume;

    public CcmsDownloadCallback(NodeDownloader nodeDownloader, ResultListener listener, String key,
                                String url, String savePath, String fileName, String md5, String tag,
                                String nodeKey, boolean resume) {
        this.nodeDownloader = nodeDownloader;
        this.resume = resume;
        this.key = key;
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        this.md5 = md5;
        this.listener = listener;
        this.nodeKey = nodeKey;
    }

    @Override
    public void onFailure(DownloadRequest request, int errorCode, String errorMsg) {
        Logger2.debug("V2", "download file failed errorMsg = " + errorMsg + ", url:" + request.uri + ", path:" + url);
        listener.onResult(1, "");
        NodeDownloader.reportFailure(nodeDownloader, "externalModule.externalNode",
                1, nodeKey);
    }

    @Override
    public void onProgress(DownloadRequest request, long total, long downloaded, int progress) {
        // Verbose level because progress can fire many times per file.
        Logger2.verbose("V2", "have download " + downloaded + " and need to download " + total);
        listener.onProgress(progress, total, downloaded);
    }

    @Override
    public void onComplete(DownloadRequest request) {
        // The finish task runs on the executor, off the downloader's callback thread.
        nodeDownloader.config.getExecutor().execute(new NodeDownloadFinishTask(nodeDownloader, listener, key, url, savePath, fileName, md5, "externalModule.externalNode", nodeKey, resume));
    }

}
