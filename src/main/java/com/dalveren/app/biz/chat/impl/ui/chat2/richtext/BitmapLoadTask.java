package com.dalveren.app.biz.chat.impl.ui.chat2.richtext;

import android.graphics.Bitmap;

import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.app.commonbiz.baseui.util.BaseUiUtils;
import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

/**
 * Loads a bitmap synchronously on a worker thread, then hands it to the UI thread for delivery.
 */
public final class BitmapLoadTask implements ThreadTask {
    public final SpImageGetterV2 owner;
    public final String url;
    public final SpImageGetterV2.DelegateDrawable callback;

    @Override
    public final Object onDoTask() {
        SpImageGetterV2 owner = this.owner;
        String url = this.url;
        SpImageGetterV2.DelegateDrawable callback = this.callback;
        try {
            // The get() call blocks, so this task must not run on the main thread.
            Bitmap bitmap = (Bitmap) BaseUiUtils.INSTANCE.getImageLoader().with(owner.targetView.getContext()).asBitmap().load(url).get();
            UiThreadUtil.runOnUiThread(new BitmapDeliverRunnable(owner, url, bitmap, callback));
        } catch (Exception e) {
            // Load failures are ignored
        }
        return Unit.INSTANCE;
    }

    public BitmapLoadTask(SpImageGetterV2 owner, String url, SpImageGetterV2.DelegateDrawable callback) {
        this.owner = owner;
        this.url = url;
        this.callback = callback;
    }
}
