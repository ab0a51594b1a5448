package com.dalveren.livechat.impl.imageshopee;

import android.widget.ImageView;

import com.dalveren.livechat.impl.imageshopee.base.ImageRequestBase;

import kotlin.collections.i0;

import org.jetbrains.annotations.NotNull;

public final class ImageRequestBuilder<TranscodeType> extends ImageRequestBase<ImageRequestBuilder<TranscodeType>> {

    @NotNull
    public final ImageLoader loader;
    public final Object model;

    public ImageRequestBuilder(String model, @NotNull ImageLoader loader) {
        this.model = model;
        this.loader = loader;
    }

    public final void into(@NotNull ImageView imageview) {
        ScanSourceUtil request = new ScanSourceUtil<>(
                this.model,
                null,
                this.placeholder,
                null,
                this.error,
                null,
                this.width,
                this.height,
                this.scaleType,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                i0.P0(this.extras),
                this.quality);
        this.loader.load(imageview, request);
    }
}
