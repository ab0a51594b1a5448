/*
 * Shares the MD5 helper and temporary-file scheme with NodeDownloadFinishTask but answers to no
 * result listener: its only outputs are the installed file, the record's removal from the
 * failed-node store and failure events sent through DownloadManager. The store key is rebuilt from
 * the record's node name and key, so it has to match the key the record was saved under. Only
 * tmpPath, filePath, md5, url, nodeFile, hasValue and the record take part in run.
 */
package com.dalveren.ccms.storage;

import com.dalveren.ccms.CcmsItem;
import com.dalveren.ccms.net.DownloadManager;
import com.dalveren.ccms.net.NodeDownloadFinishTask;
import com.dalveren.ccms.util.Logger2;

import java.io.File;

/**
 * Finishes a retried node file download on the SDK's executor: the downloaded file (tmpPath) must
 * match the MD5 when one is given (else it is removed and the failure reported, and the record stays
 * for the next retry); a node that no longer has the key drops the file; otherwise the file takes
 * its name (filePath), replacing an older copy. Either way the record is done and leaves the store.
 */
public final class RetryDownloadFinishTask implements Runnable {
    public final CcmsItem node;
    public final DownloadManager downloadManager;
    public final NodeStorage storage;
    public final FailedNodeRecord item;
    public final String finalPath;
    public final String tmpPath;
    public final String fileName;
    public final String filePath;
    public final String md5;
    public final String url;
    public final String nodeFile;
    public final boolean hasValue;
    public final boolean hasUrl;

    public RetryDownloadFinishTask(CcmsItem node, DownloadManager downloadManager, NodeStorage storage, FailedNodeRecord item, String finalPath, String tmpPath, String fileName, String filePath, String md5, String url, String nodeFile, boolean hasValue, boolean hasUrl) {
        this.node = node;
        this.downloadManager = downloadManager;
        this.storage = storage;
        this.item = item;
        this.finalPath = finalPath;
        this.tmpPath = tmpPath;
        this.fileName = fileName;
        this.filePath = filePath;
        this.md5 = md5;
        this.url = url;
        this.nodeFile = nodeFile;
        this.hasValue = hasValue;
        this.hasUrl = hasUrl;
    }

    @Override
    public void run() {
        File tmp = new File(tmpPath);
        File target = new File(filePath);
        try {
            // A missing temporary file makes md5Of throw, which lands in the catch and reports
            // code 1 instead of 3.
            if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(NodeDownloadFinishTask.md5Of(tmp))) {
                tmp.delete();
                Logger2.debug("CcmsFileDownload", "md5 check failed, url:" + url);
                DownloadManager.reportFailure(downloadManager, nodeFile, url, 3);
                return;
            }
            // When hasValue is false the file is thrown away, yet the record is still removed
            // below, so a key the node dropped is not retried again.
            if (!hasValue) {
                tmp.delete();
            } else {
                // Deleting first lets renameTo succeed where it would not replace an existing
                // file.
                if (target.exists()) {
                    target.delete();
                }
                // A failed rename throws past the record removal that follows, so the record stays
                // and the download is tried again later.
                if (!tmp.renameTo(target)) {
                    throw new IllegalStateException("cannot move " + tmp + " to " + target);
                }
            }
            ((MmkvStorage) storage.getDatabase().store).removeKey(FailedNodeRecord.storeKey(item.nodeName, item.key));
        } catch (Exception e) {
            // Any exception, including a failing store cast or removal, reports code 1 under the
            // node file name and URL and leaves the record in place.
            Logger2.error("CcmsFileDownload", e);
            DownloadManager.reportFailure(downloadManager, nodeFile, url, 1);
        }
    }
}
