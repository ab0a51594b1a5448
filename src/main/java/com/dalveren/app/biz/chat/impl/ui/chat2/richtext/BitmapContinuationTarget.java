package com.dalveren.app.biz.chat.impl.ui.chat2.richtext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalveren.core.imageloader.target.SimpleTarget;

import kotlin.Result;
import kotlinx.coroutines.j;

/**
 * Image-loader target that resumes a coroutine with the loaded bitmap, or with null on failure.
 */
public final class BitmapContinuationTarget extends SimpleTarget {
  public final j<Bitmap> continuation;

    public BitmapContinuationTarget(j<? super Bitmap> continuation) {
        super();
        this.continuation = (j<Bitmap>) continuation;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        j<Bitmap> cont = this.continuation;
        // Resumes only while the continuation is still active, so a cancelled request is not
        // resumed.
        if (cont.f()) {
            Result.Companion companion = Result.Companion;
            cont.resumeWith(null);
        }

    }

    @Override
    public void onResourceReady(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        j<Bitmap> cont = this.continuation;
        if (cont.f()) {
            Result.Companion companion = Result.Companion;
            cont.resumeWith(bitmap);
        }

    }
}
