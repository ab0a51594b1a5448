/*
 * Every with() call makes a new RequestManager over this loader's one OkHttp client. The manager
 * keeps the context's application context, or the context itself when that is null, so an activity
 * passed in is not held when it has an application.
 */
package com.dalveren.core.imageloader;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * The app's image loader: with(context) starts a request for that context.
 */
public class ImageLoader {
    public final OkHttpClient okHttpClient;

    public ImageLoader(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public RequestManager with(Context context) {
        return new RequestManager(context.getApplicationContext() != null ? context.getApplicationContext() : context, okHttpClient);
    }
}
