package com.dalveren.app.container.dre.packagemanager;

import android.text.TextUtils;

import com.google.common.base.Strings;
import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.commonbiz.baseutils.pkgsize.StrongHashingUtil;
import com.dalveren.app.container.dre.DownloadCallback;
import com.dalveren.luban.LuBanSDK;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL to directory/fileName and checks it against the expected strong hash when one is
 * given.
 */
public class FileDownloader {
    // Allows one more download after a hash mismatch.
    public boolean retryAllowed = true;

    /**
     * Synchronized, so calls on one downloader run one at a time; the retry recursion holds the
     * same lock.
     */
    public synchronized void downloadFile(String url, String expectedHash, String directory, String fileName, DownloadCallback callback) {
        OkHttpClient okHttpClient;
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(directory, fileName);
        if (file.exists()) {
            // Any old file is deleted first, so a failure never leaves stale content at the path.
            file.delete();
        }
        InputStream inputStream = null;
        try {
            okHttpClient = AppContext.getInstance().getOkHttpClient();
        } catch (Throwable th) {
            LuBanSDK.nonFatal().reportException(th);
            okHttpClient = null;
        }
        if (okHttpClient == null) {
            // Falls back to a new client when the app client is unavailable or its lookup throws.
            okHttpClient = new OkHttpClient();
        }
        Request request = new okhttp3.Request.Builder().url(url).build();
        RandomAccessFile randomAccessFile = null;
        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response != null && !response.isSuccessful()) {
                response.body().close();
                throw new IOException("unexpected status " + response.code());
            }
            if (response != null) {
                inputStream = response.body().byteStream();
                randomAccessFile = new RandomAccessFile(file, "rw");
                randomAccessFile.seek(0);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    randomAccessFile.write(buffer, 0, read);
                }
                response.body().close();
                boolean hashMatches = false;
                // An empty or null expected hash skips the check and always reports success.
                if (!Strings.isNullOrEmpty(expectedHash)) {
                    String strongHashing = StrongHashingUtil.INSTANCE.getStrongHashing(file);
                    if (!TextUtils.isEmpty(strongHashing) && strongHashing.equals(expectedHash)) {
                        hashMatches = true;
                    }
                    if (hashMatches) {
                        callback.onSuccess(file.getAbsolutePath());
                    } else {
                        file.delete();
                        if (this.retryAllowed) {
                            // The flag is per instance and never reset, so only the first mismatch
                            // in this downloader's lifetime gets a retry.
                            this.retryAllowed = false;
                            downloadFile(url, expectedHash, directory, fileName, callback);
                        } else {
                            callback.onFailure(103, "download md5 error");
                        }
                    }
                } else {
                    callback.onSuccess(file.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            // Only IOException becomes failure 102; other exceptions reach the caller, e.g. the
            // task error handler.
            callback.onFailure(102, "exception: " + e.getMessage());
            e.getMessage();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (Exception closeError) {
                closeError.getMessage();
            }
        }
    }
}
