package com.dalveren.sz.mediasdk.magic.view.loader;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.magic.MagicItem;
import com.dalveren.sz.mediasdk.magic.view.callback.PanelCallback;
import com.dalveren.sz.mediasdk.mediautils.strategy.DownloadCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Loads and downloads effect models; call init before use and release when done.
 */
public interface MagicModelLoader {
    void init();

    void loadModel(@NotNull SSZMediaMagicModel model, int position);

    /**
     * Returns an int state; remote selects a remote check over a local one.
     */
    int checkModel(@NotNull SSZMediaMagicModel model, boolean remote);

    void setListener(PanelCallback listener);

    void downloadItem(@NotNull MagicItem item, @NotNull DownloadCallback callback);

    /**
     * Both the success and failure hooks take the same callback that was passed to downloadItem,
     * so it must be reported to once.
     */
    void onDownloadSuccess(@NotNull MagicItem item, @NotNull DownloadCallback callback);

    void onDownloadFailed(@NotNull DownloadCallback<MagicItem> callback, @NotNull MagicItem item, Exception e);

    /**
     * Varargs, so calling it with only an event name passes an empty array.
     */
    void logEvent(@NotNull String event, @NotNull Object... args);

    @NotNull
    String getModelPath(@NotNull SSZMediaMagicModel model);

    void registerCallback(MagicLoaderCallback callback);

    /**
     * No loader calls should follow release.
     */
    void release();
}
