/*
 * Subclasses write only onResourceReady. into() still calls onLoadStarted, and onLoadFailed on
 * failure, and RequestManager.clear calls onLoadCleared; all of these land in the empty bodies
 * here.
 */
package com.dalveren.core.imageloader.target;

import android.graphics.drawable.Drawable;

/**
 * A target that only needs onResourceReady; the other callbacks do nothing unless overridden.
 */
public abstract class BaseTarget<R> implements Target<R> {

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
