package com.dalveren.ccms.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.ccms.SdkConfig;
import com.dalveren.ccms.fileDownloader.FileDownloader;
import com.dalveren.ccms.interfaces.EventListener2;
import com.dalveren.ccms.interfaces.KeyValueStore;
import com.dalveren.ccms.storage.StoreProvider;
import com.dalveren.ccms.util.Logger2;

import java.util.concurrent.LinkedBlockingQueue;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * CCMS V2 文件下载器 (基于 fileDownloader 框架)
 */
public final class NodeDownloader {

    @NotNull
    public final Context context;
    @NotNull
    public final SdkConfig config;
    @NotNull
    public final FileDownloader downloader;
    @NotNull
    public final KeyValueStore queueStore;
    @NotNull
    public final LinkedBlockingQueue<DownloadTask> taskQueue;
    @NotNull
    public final Handler mainHandler;

    /**
     * 下载任务
     */
    public static final class DownloadTask {
        @NotNull
        public final String key;
        @NotNull
        public final String url;
        @NotNull
        public final String path;
        @NotNull
        public final String fileName;
        @NotNull
        public final String md5;
        @NotNull
        public final String tag;

        /**
         * The extra argument is accepted but never stored.
         */
        public DownloadTask(@NotNull String key, @NotNull String url, @NotNull String path, @NotNull String fileName,
                @NotNull String md5, @NotNull String extra, @NotNull String tag) {
            this.key = key;
            this.url = url;
            this.path = path;
            this.fileName = fileName;
            this.md5 = md5;
            this.tag = tag;
        }
    }

    /**
     * 下载结果回调
     */
    public interface DownloadListener {
        void onStart();
        void onResult(int progress, @NotNull DownloadTask task, boolean success);
    }

    /**
     * The FileDownloader shares the SDK executor. mainHandler is bound to the main looper, so
     * posted work runs on the UI thread.
     */
    public NodeDownloader(@NotNull Context context, @NotNull SdkConfig config, @NotNull StoreProvider storeProvider) {
        this.context = context;
        this.config = config;
        this.downloader = new FileDownloader(config.getExecutor());
        this.queueStore = storeProvider.getStore("ccms_v2_download_queue", true);
        this.taskQueue = new LinkedBlockingQueue<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 用下划线拼接两个部分
     */
    public final String buildFileNameKey(String prefix, String suffix) {
        // For example, prefix "a" and suffix "b" give "a_b".
        return prefix + '_' + suffix;
    }

    // ============= 埋点上报 =============

    /**
     * 上报下载失败埋点 (key, code, url)
     */
    public static final void reportFailure(NodeDownloader downloader, String nodeName, int errorCode, String filePath) {
        try {
            JSONObject object = new JSONObject();
            object.put("key", nodeName);
            object.put("code", errorCode);
            object.put("url", filePath);

            SdkConfig sdkConfig = downloader.config;
            // If either the config or the listener is null, the event is silently dropped.
            if (sdkConfig != null) {
                EventListener2 listener = sdkConfig.settings.eventListener;
                if (listener != null) {
                    listener.onEvent(object);
                }
            }
        } catch (Exception e) {
            Logger2.error("internal", e);
        }
    }
}
