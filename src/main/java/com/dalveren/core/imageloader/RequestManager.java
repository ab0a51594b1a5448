/*
 * Holds the context and client that every builder it makes reads: the client for http and https
 * loads, and the context's content resolver for everything else. asBitmap, load and download each
 * return a new builder.
 */
package com.dalveren.core.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import okhttp3.OkHttpClient;

/**
 * Starts image requests for one context.
 */
public class RequestManager {
    public final Context context;
    public final OkHttpClient okHttpClient;

    public RequestManager(Context context, OkHttpClient okHttpClient) {
        this.context = context;
        this.okHttpClient = okHttpClient;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(this);
    }

    /** Releases the target's request: the target is told its load was cleared. */
    public void clear(com.dalveren.core.imageloader.target.Target<?> target) {
        // Runs onLoadCleared on the calling thread and does nothing more, so a load already
        // started by into() still finishes and answers the same target afterwards.
        target.onLoadCleared(null);
    }

    // The chat cards' requests: a bitmap for a view, or a fetch ahead of the view.
    public RequestBuilder<Bitmap> load(String url) {
        return asBitmap().load(url);
    }

    /**
     * Returns the same builder as load(url); only the caller's next step, into() or preload(),
     * differs.
     */
    public RequestBuilder<Bitmap> download(String url) {
        return asBitmap().load(url);
    }
}
