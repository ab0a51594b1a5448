package com.dalveren.sz.mediasdk.voiceover;

import android.graphics.Bitmap;

/**
 * Renders one frame on the view's renderer, bumping the shared counter so frames get consecutive
 * indexes.
 */
public final class FrameBitmapTask implements Runnable {
    public final SSZVoiceoverMediaFrameView frameView;
    public final SSZVoiceoverMediaFrameView.FrameCounter counter;
    public final Bitmap bitmap;

    public FrameBitmapTask(SSZVoiceoverMediaFrameView frameView, SSZVoiceoverMediaFrameView.FrameCounter counter, Bitmap bitmap) {
        this.frameView = frameView;
        this.counter = counter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap is replaced by the view's default bitmap so the slot is still drawn.
        frameView.renderer.renderFrame(counter.index++, bitmap == null ? frameView.getDefaultBmp() : bitmap);
    }
}
