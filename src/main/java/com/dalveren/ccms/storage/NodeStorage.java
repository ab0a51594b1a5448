package com.dalveren.ccms.storage;

import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.ccms.CcmsItem;
import com.dalveren.ccms.SdkConfig;
import com.dalveren.ccms.fileDownloader.core.DownloadRequest;
import com.dalveren.ccms.fileDownloader.callback.DownloadCallback;
import com.dalveren.ccms.interfaces.KeyValueStore;
import com.dalveren.ccms.net.DownloadManager;
import com.dalveren.ccms.util.FileNameUtils;
import com.dalveren.ccms.util.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 节点持久化存储
 */
public final class NodeStorage {

    @NotNull
    public final ConcurrentHashMap<String, CcmsItem> nodeCache;
    @NotNull
    public final Map<String, Map<String, String>> nodeValues;
    @NotNull
    public final kotlin.Lazy database;
    @NotNull
    public final DownloadManager downloader;
    @NotNull
    public final Executor executor;
    @NotNull
    public final StoreProvider provider;
    @NotNull
    public final ConcurrentHashMap<String, KeyValueStore> storeCache;

    public NodeStorage(@NotNull StoreProvider provider,
                       @NotNull Executor executor,
                       boolean enabled,
                       @NotNull SdkConfig config,
                       @NotNull String cacheDirPath) {
        this.provider = provider;
        this.executor = executor;
        // The database opens on first getDatabase call, not at construction.
        this.database = kotlin.LazyKt.lazy(new DatabaseInitializer(this));
        this.downloader = new DownloadManager(cacheDirPath, executor, config);
        this.nodeCache = new ConcurrentHashMap<>();
        this.storeCache = new ConcurrentHashMap<>();
        // nodeValues is a plain LinkedHashMap, not thread-safe, unlike the two concurrent caches.
        this.nodeValues = new LinkedHashMap<>();
    }

    @NotNull
    public final StorageSession getDatabase() {
        return (StorageSession) database.getValue();
    }

    /**
     * 获取节点的所有值
     * 加载完成之后，将节点从内存中移除
     */
    @NotNull
    public final Map<String, String> getNodeValues(@NotNull String nodeKey) {
        Map<String, String> result = new LinkedHashMap<>();
        try {
            CcmsItem node = null;
            if (nodeCache.containsKey(nodeKey)) {
                node = nodeCache.get(nodeKey);
            } else {
                // A missing node is created and cached here; an empty node is not evicted, so it
                // stays cached.
                node = getOrCreateNode(nodeKey);
            }
            List<String> keys = node != null ? node.getKeys() : null;
            if (keys != null && !keys.isEmpty()) {
                for (String key : keys) {
                    String value = (node != null) ? node.store.getString(key):null;
                    if (value != null) result.put(key, value);
                }
                // storeCache is only cleared when this call actually removed the node, which keeps
                // the two caches in step.
                CcmsItem removed = nodeCache.remove(nodeKey);
                if (removed != null) {
                    storeCache.remove(nodeKey);
                }
            }
        } catch (Exception e) {
            Logger2.error("internal", e);
        }
        return result;
    }


    /**
     * 获取或创建节点
     */
    @NotNull
    public final synchronized CcmsItem getOrCreateNode(@NotNull String key) {
        CcmsItem node = nodeCache.get(key);
        if (node == null) {
            KeyValueStore store = provider.createStore(key, false);
            node = new CcmsItem(key, store);
            nodeCache.put(key, node);
            storeCache.put(key, store);
        }
        return node;
    }

    /**
     * 重试下载失败的节点
     */
    public final void retryFailedDownloads() {
        StorageSession stringStore = getDatabase();
        MmkvStorage store = (MmkvStorage)stringStore.store;
        String[] keys = store.allKeys();
        ArrayList<FailedNodeRecord> failedNodes = new ArrayList<>();
        if (keys != null) {
            for(String k:keys) {
                String s = store.getString(k);
                FailedNodeRecord item = null;
                if (!(s == null || s.length() == 0)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // Fields missing from the JSON become "" or 0 through the opt* methods.
                        item = new FailedNodeRecord(object.optString("nm"),
                                object.optLong("id"),
                                object.optString("k"),
                                object.optString("url"),
                                object.optString("md5"));

                    } catch (Exception e){
                        // 解析失败时记为 null
                    }
                }
                failedNodes.add(item);

            }
        }
        if(SdkConfig.debugEnabled) Logger2.info("CcmsStorage","retry download fail node, size:"+failedNodes.size());
        for(FailedNodeRecord n: failedNodes) {
            if (n == null) {
                continue;
            }
            String nodeKey = n.nodeName;
            CcmsItem node = getOrCreateNode(nodeKey);
            String k = n.key;
            // With a default of "", value is normally non-null. An empty value still triggers a
            // download, with the hasValue flag set to false.
            String value = node.store.getStringOrDefault(k, "");
            if (value != null) {
                String nodeUrl = n.url;
                String md5 = n.md5;
                DownloadManager downloader = this.downloader;
                String fileName = FileNameUtils.toFileName(nodeUrl);
                String path = downloader.cacheDir + File.separator + nodeKey + "_download";
                boolean hasUrl = !TextUtils.isEmpty(nodeUrl);
                String filePath = path + File.separator + fileName;
                String tmpPath = filePath + ".tmp";
                boolean hasValue = !TextUtils.isEmpty(value);
                String finalPath = path + File.separator + FileNameUtils.toFileName(value);

                if (SdkConfig.debugEnabled) {
                    Logger2.info("CcmsFileDownload", "try to download , url is " + nodeUrl + ", filePath:" + filePath);
                }
                String nodeFile = nodeKey + ".node";
                // An empty url is still parsed and requested; hasUrl records this so the finish
                // task can act on it.
                DownloadRequest request = new DownloadRequest(Uri.parse(nodeUrl));
                request.filePath = tmpPath;
                request.showToast = false;
                request.callback = new StorageDownloadCallback(
                        node, downloader, this, n, finalPath, tmpPath,
                        fileName, filePath, md5, nodeUrl,
                        nodeFile, hasValue, hasUrl);
                downloader.fileDownloader.download(request);
            }
        }
    }

    /**
     * Callback for retry downloads. Failures are only reported, with no listener to notify, and
     * completion is handed to RetryDownloadFinishTask on the executor.
     */
    public static final class StorageDownloadCallback implements DownloadCallback {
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
        public StorageDownloadCallback(CcmsItem node, DownloadManager downloadManager, NodeStorage storage, FailedNodeRecord item, String finalPath, String tmpPath, String fileName, String filePath, String md5, String url, String nodeFile, boolean hasValue, boolean hasUrl) {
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
        public void onFailure(DownloadRequest request, int errorCode, String errorMsg) {
            Logger2.debug("CcmsFileDownload", "download file failed errorMsg = " + errorMsg + ", url:" + request.uri + ", path:" + tmpPath);
            // Reported with the node file name (<nodeKey>.node) and url, not with the tmp path.
            DownloadManager.reportFailure(this.downloadManager, nodeFile, url, 1);
        }

        @Override
        public void onProgress(DownloadRequest request, long total, long downloaded, int progress) {
            if (SdkConfig.debugEnabled) {
                Logger2.debug("CcmsFileDownload", "have download " + downloaded + " and need to download " + total + ' ');
            }
        }

        @Override
        public void onComplete(DownloadRequest request) {
            this.downloadManager.config.getExecutor().execute(new RetryDownloadFinishTask(this.node, this.downloadManager, this.storage, this.item, this.finalPath, this.tmpPath, this.fileName, this.filePath, this.md5, this.url, this.nodeFile, this.hasValue, this.hasUrl));
        }
    }
}
