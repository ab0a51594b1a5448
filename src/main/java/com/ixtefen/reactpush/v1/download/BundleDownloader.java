package com.ixtefen.reactpush.v1.download;

import com.ixtefen.reactpush.data.AssetDiff;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.AssetDownloader;
import com.ixtefen.reactpush.util.BundleLoadException;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;

public class BundleDownloader {

    public final DownloadConfig config;
    public final Map<String, String> assetKeys;

    public BundleDownloader(OkHttpClient client,
                            String rootDir,
                            String cdnUrl,
                            Map<String, String> assetKeys) {
        this.config = new DownloadConfig(rootDir, cdnUrl, client);
        this.assetKeys = assetKeys;
    }

    /**
     * Starts one asset download per diff entry; numTasks must equal the number of callbacks that
     * will count down, or the waiter never wakes.
     */
    public static void downloadAll(BundleDownloader downloader,
                                   BundleDiff diff,
                                   int numTasks,
                                   UpdateTarget listener) {
        CountDownLatch latch = new CountDownLatch(numTasks);
        // The waiter is started first so it is already blocking on the latch when callbacks begin
        // to count down.
        new Thread(new DownloadWaiter(downloader, latch, listener))
                .start();
        // With no asset list nothing counts the latch down, so the waiter stays blocked unless
        // numTasks is zero.
        if (diff.getAssetList() == null) {
            return;
        }
        for (AssetDiff item : diff.getAssetList()) {
            boolean assetNew = item.isAssetNew();
            Map<String, String> assetKeys = downloader.assetKeys;
            DownloadConfig config = downloader.config;
            if (assetNew) {
                ReactBundle oldBundle = (ReactBundle) diff.getBundle().first;
                ReactBundle newBundle = (ReactBundle) diff.getBundle().second;
                String assetBaseURL = ((ReactBundle) diff.getBundle().second).getAssetBaseURL();
                String key = item.getKey();
                ReactAsset newAsset = (ReactAsset) item.getAsset().second;
                String assetKey = assetKeys.get(item.getKey());
                // Save path is rootDir + assetKey + asset path, and the URL is asset base URL +
                // assetKey + strong hash, so files are fetched by hash but stored by path.
                String savePath = config.rootDir.concat(assetKey).concat(newAsset.getPath());
                String url = assetBaseURL.concat(assetKey).concat(newAsset.getStrongHashing());
                AssetDownloader.DownloadListener callback = new NewAssetCallback(config,
                                                                                 latch,
                                                                                 listener,
                                                                                 oldBundle,
                                                                                 newBundle,
                                                                                 key,
                                                                                 newAsset);
                // Rejects paths that canonicalise outside rootDir, such as one holding "../"; the
                // failure callback still runs so the latch is counted down.
                if (!isInsideDir(config.rootDir, savePath)) {
                    callback.onDownloadFailed(null,
                            new BundleLoadException(-1, "Invalid asset path: " + newAsset.getPath()));
                    continue;
                }
                new AssetDownloader(config.client,
                                    savePath,
                                    url,
                                    callback)
                        .start();
            }
            else {
                ReactBundle oldBundle = (ReactBundle) diff.getBundle().first;
                ReactBundle newBundle = (ReactBundle) diff.getBundle().second;
                String assetBaseURL = ((ReactBundle) diff.getBundle().second).getAssetBaseURL();
                String key = item.getKey();
                ReactAsset oldAsset = (ReactAsset) item.getAsset().first;
                ReactAsset newAsset = (ReactAsset) item.getAsset().second;
                String assetKey = assetKeys.get(item.getKey());
                String savePath = config.rootDir.concat(assetKey).concat(newAsset.getPath());
                String url = assetBaseURL.concat(assetKey).concat(newAsset.getStrongHashing());
                AssetDownloader.DownloadListener callback = new UpdatedAssetCallback(config,
                                                                                     latch,
                                                                                     listener,
                                                                                     oldBundle,
                                                                                     newBundle,
                                                                                     key,
                                                                                     oldAsset,
                                                                                     newAsset);
                if (!isInsideDir(config.rootDir, savePath)) {
                    callback.onDownloadFailed(null,
                            new BundleLoadException(-1, "Invalid asset path: " + newAsset.getPath()));
                    continue;
                }
                new AssetDownloader(config.client,
                                    savePath,
                                    url,
                                    callback)
                        .start();
            }
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so "/data/root2/x" is not taken as
     * inside "/data/root"; any IO error counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
