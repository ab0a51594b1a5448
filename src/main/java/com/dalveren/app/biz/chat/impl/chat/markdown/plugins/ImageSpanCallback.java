package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import io.noties.markwon.image.AsyncDrawableSpan;

import java.lang.ref.WeakReference;

// Replaces the async image span with a plain ImageSpan once the image has loaded
public final class ImageSpanCallback implements Drawable.Callback {
    public final int end;
    public final AsyncDrawableSpan imageSpan;
    public final WeakReference<TextView> textViewRef;
    public final SpannableStringBuilder text;
    public final int start;

    public ImageSpanCallback(AsyncDrawableSpan imageSpan, SpannableStringBuilder text, int start, int end, WeakReference<TextView> textViewRef) {
        this.imageSpan = imageSpan;
        this.text = text;
        this.start = start;
        this.end = end;
        this.textViewRef = textViewRef;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        AsyncDrawableSpan span = this.imageSpan;
        io.noties.markwon.image.AsyncDrawable loaded = null;
        // Detaches the callback first, so later invalidations do not repeat the swap.
        span.getDrawable().setCallback2(null);
        if (drawable instanceof io.noties.markwon.image.AsyncDrawable) {
            loaded = (io.noties.markwon.image.AsyncDrawable) drawable;
        }
        // Invalidations from a drawable of another type are ignored, and the callback stays
        // detached.
        if (loaded == null) {
            return;
        }
        Drawable result = loaded.getResult();
        if (result != null) {
            result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
            // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. The range was captured when the callback was
            // created and may be stale if the text has changed since.
            this.text.setSpan(new ImageSpan(result, 0), this.start, this.end, 17);
            this.text.removeSpan(span);
            TextView textView = this.textViewRef.get();
            if (textView != null) {
                // Resets the text so the layout is measured again with the new image size.
                textView.setText(this.text);
                textView.invalidate();
                textView.requestLayout();
            }
        }
    }

    /**
     * Animation scheduling is not needed for the swap.
     */
    @Override // android.graphics.drawable.Drawable.Callback
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
    }
}
