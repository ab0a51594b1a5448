package com.dalveren.sz.mediasdk.magic.view.config;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.magic.view.interrupt.InterruptCallback;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Panel display settings; defaults are scale 0.85, enabled true and autoPlay false.
 */
public final class MagicPanelConfig {
    public final int placeholderRes = R.drawable.media_sdk_ic_download_effects;
    public float scale = 0.85F;
    /**
     * May stay null when no interrupt handling is configured.
     */
    public InterruptCallback interruptCallback;
    @NotNull
    public final Bitmap.Config pixelFormat;
    public boolean autoPlay;
    public boolean enabled;

    public MagicPanelConfig() {
        this.pixelFormat = Bitmap.Config.RGB_565;
        this.enabled = true;
    }

}
