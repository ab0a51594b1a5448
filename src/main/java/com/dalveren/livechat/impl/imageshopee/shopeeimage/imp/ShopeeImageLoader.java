package com.dalveren.livechat.impl.imageshopee.shopeeimage.imp;

import android.content.Context;

import androidx.lifecycle.e0;

import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.RequestManager;
import com.dalveren.livechat.impl.imageshopee.shopeeimage.api.ImageLoaderApi;

public final class ShopeeImageLoader implements ImageLoaderApi {

    public RequestBuilder<Object> requestBuilder;
    public final RequestManager requestManager;
    public final e0 lifecycleOwner;

    public ShopeeImageLoader(Context context,
                             RequestManager requestManager,
                             e0 lifecycleOwner) {
        this.requestManager = requestManager;
        this.lifecycleOwner = lifecycleOwner;
    }
}
