/*
 * into() calls onLoadStarted on the caller's thread, then onResourceReady or onLoadFailed on the
 * main thread; RequestBuilder and RequestManager pass null for every drawable.
 */
package com.dalveren.core.imageloader.target;

import android.graphics.drawable.Drawable;

/**
 * Receives the result of an image request (RequestBuilder.into): the resource when it is ready,
 * or the failure; onLoadCleared when the request is released.
 */
public interface Target<R> {

    void onLoadStarted(Drawable placeholder);

    void onResourceReady(R resource);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadCleared(Drawable placeholder);
}
