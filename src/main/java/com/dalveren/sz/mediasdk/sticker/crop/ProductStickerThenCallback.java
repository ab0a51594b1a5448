package com.dalveren.sz.mediasdk.sticker.crop;

import android.view.View;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.event.MediaResultEvent;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslator;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.SSZMediaProductStickerModel;
import com.dalveren.vn.R;

import org.greenrobot.eventbus.EventBus;

import bolts.Continuation;
import bolts.Task;

/**
 * Runs when the product sticker media task ends. A result is posted on the event bus and the
 * screen closes; a null result shows a short failure notice instead.
 */
public final class ProductStickerThenCallback implements Continuation {
    public final SSZMediaProductStickerModel model;
    public final SSZMediaStickerCropActivity SSZMediaStickerCropActivity;

    public ProductStickerThenCallback(SSZMediaProductStickerModel model, SSZMediaStickerCropActivity SSZMediaStickerCropActivity) {
        this.model = model;
        this.SSZMediaStickerCropActivity = SSZMediaStickerCropActivity;
    }

    @Override
    public final Object then(Task task) {
        SSZMediaStickerCropActivity.Companion companion = SSZMediaStickerCropActivity.Companion;
        if (task.getResult() != null) {
            MediaResultEvent event = new MediaResultEvent();
            event.media = (SSZLocalMedia) task.getResult();
            // Type 5 is the value this path sends with product sticker results.
            event.type = 5;
            event.isSuccess = true;
            event.extra = null;
            event.productStickerModel = this.model;
            // Posted before finish, while the activity can still be referenced.
            EventBus.getDefault().post(event);
            this.SSZMediaStickerCropActivity.finish();
        } else {
            String message = DynamicTranslator.getString(R.string.media_sdk_proceeding_failed);
            TextView textView = this.SSZMediaStickerCropActivity.toastText;
            if (textView != null) {
                textView.setText(message);
            }
            View view = this.SSZMediaStickerCropActivity.toastView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            // The pending hide is removed before it is posted again, so a second failure within
            // 1500 ms keeps the notice up the full 1500 ms.
            Runnable runnable = this.SSZMediaStickerCropActivity.hideToastRunnable;
            if (view != null) {
                view.removeCallbacks(runnable);
            }
            if (view != null) {
                view.postDelayed(runnable, 1500);
            }
        }
        return null;
    }
}
