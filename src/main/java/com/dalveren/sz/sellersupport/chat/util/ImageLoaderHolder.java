package com.dalveren.sz.sellersupport.chat.util;

import com.dalveren.core.context.CoreContext;
import com.dalveren.core.imageloader.ImageLoader;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ImageLoaderHolder {
    @NotNull
    public static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();

    /**
     * Must be set before the image loader is first requested.
     */
    public static CoreContext appContext;

    @NotNull
    public static final Lazy imageLoader = LazyKt.lazy(new ImageLoaderProvider());

    /**
     * The loader is built once, on the first call.
     */
    @NotNull
    public final ImageLoader getImageLoader() {
        return (ImageLoader) imageLoader.getValue();
    }
}
