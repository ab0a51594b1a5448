package com.dalveren.app.biz.chat.impl.ui.chat2.richtext;

import android.graphics.Bitmap;

/**
 * Applies a loaded bitmap on the UI thread once the target view has a width.
 */
public final class BitmapDeliverRunnable implements Runnable {
    public final SpImageGetterV2 owner;
    public final String key;
    public final Bitmap bitmap;
    public final SpImageGetterV2.DelegateDrawable holder;

    @Override
    public final void run() {
        SpImageGetterV2 owner = this.owner;
        int width = owner.targetView.getWidth();
        String key = this.key;
        Bitmap bitmap = this.bitmap;
        SpImageGetterV2.DelegateDrawable holder = this.holder;
        if (width == 0) {
            // Not laid out yet: apply once the view has been measured
            Runnable runnable = () -> owner.applyBitmap(key, bitmap, holder);
            // A posted runnable runs after the pending layout pass, when the width has a value.
            owner.targetView.post(runnable);
        } else {
            owner.applyBitmap(key, bitmap, holder);
        }
    }

    public BitmapDeliverRunnable(SpImageGetterV2 owner, String key, Bitmap bitmap, SpImageGetterV2.DelegateDrawable holder) {
        this.owner = owner;
        this.key = key;
        this.bitmap = bitmap;
        this.holder = holder;
    }
}
