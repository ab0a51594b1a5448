package com.dalveren.app.container.dre.packagemanager;

import com.dalveren.app.container.dre.DownloadCallback;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.threadpool.TaskErrorHandler;

/**
 * Reports a task error as download failure 102; in non-public builds it then rethrows.
 */
public class DownloadErrorHandler implements TaskErrorHandler {
    public final DownloadCallback callback;

    public DownloadErrorHandler(FileDownloader downloader, DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Throwable error) {
        String message = "exception: " + error.getMessage();
        this.callback.onFailure(102, message);
        if (!BuildConfig2.FOR_PUBLIC) {
            throw new RuntimeException(error);
        } else if (!BuildConfig2.FOR_PUBLIC) {
            error.printStackTrace();
        }
        LuBanSDK.nonFatal().reportException(error);
    }
}
