package com.dalveren.app.container.dre;

import android.graphics.drawable.Drawable;

import com.dalveren.app.infra.utils.AppTimeUtils;
import com.dalveren.core.imageloader.target.BaseTarget;
import com.dalveren.leego.adapter.imageloader.DrawableCallback;

public class BaseDrawableTarget extends BaseTarget<Drawable> {
    public final DrawableCallback callback;

    /**
     * owner is accepted but not kept.
     */
    public BaseDrawableTarget(DreImageAdapter owner, DrawableCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        AppTimeUtils.postTask(new DrawableLoadFailedNotifier(callback));
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        AppTimeUtils.postTask(new DrawableClearedRunnable(callback, drawable));
    }

    @Override
    public void onResourceReady(Drawable resource) {
        AppTimeUtils.postTask(new DrawableLoadedRunnable(callback, resource));
    }
}
