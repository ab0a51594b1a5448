package com.dalveren.sz.mediasdk.sticker.crop;

import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.SSZMediaProductStickerModel;

import org.jetbrains.annotations.NotNull;

/**
 * Results of the sticker crop screens, sent to whoever opened them.
 */
public interface CropEventListener {
    void onToggle(boolean flag);

    void onCropFailed();

    void onClose();

    /**
     * isProduct tells a product crop from a plain photo crop.
     */
    void onCropFinished(@NotNull String path, boolean isProduct);

    void onConfirm();

    void onProductCropFinished(@NotNull String path, boolean isProduct, SSZMediaProductStickerModel model);
}
