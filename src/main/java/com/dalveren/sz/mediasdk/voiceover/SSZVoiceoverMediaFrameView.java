/*
 * loadFrames rebuilds the strip at once with count equal-weight slots. A background thread then
 * reads frames with MediaMetadataRetriever and posts each one, in slot order, to the UI thread,
 * where FrameRenderer sets it on its slot. Each load makes one FrameCounter, shared by that load's
 * posted tasks.
 */
package com.dalveren.sz.mediasdk.voiceover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The voice-over page's strip of the video's frames, one slot per equal step of the video. Frames
 * are read off the main thread and each is drawn in the next slot; one that can't be read shows
 * the default bitmap.
 */
public class SSZVoiceoverMediaFrameView extends LinearLayout {
    public static final int FRAME_SIZE = 48;

    public final FrameRenderer renderer = new FrameRenderer();
    private Bitmap defaultBmp;

    public SSZVoiceoverMediaFrameView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public Bitmap getDefaultBmp() {
        if (defaultBmp == null) {
            // Made on first use and then kept: a 48-pixel square filled dark grey.
            defaultBmp = Bitmap.createBitmap(FRAME_SIZE, FRAME_SIZE, Bitmap.Config.ARGB_8888);
            defaultBmp.eraseColor(Color.DKGRAY);
        }
        return defaultBmp;
    }

    /** Reads count frames of the video at path, evenly over its duration (ms), into the strip. */
    public void loadFrames(String path, long durationMs, int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            addView(new ImageView(getContext()), new LayoutParams(0, FRAME_SIZE, 1f));
        }
        FrameCounter counter = new FrameCounter();
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            boolean opened = true;
            try {
                // A path that cannot be opened is not fatal: every slot still gets a task, with a
                // null frame.
                retriever.setDataSource(path);
            } catch (RuntimeException e) {
                opened = false;
            }
            for (int i = 0; i < count; i++) {
                Bitmap frame = null;
                if (opened) {
                    // Time is in microseconds, multiplied before dividing to keep precision. For
                    // 10000 ms and 8 frames, frame 3 asks for 3,750,000 µs, and the closest sync
                    // frame comes back rather than an exact one.
                    frame = retriever.getFrameAtTime(durationMs * 1000L * i / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
                // View.post runs the task on the UI thread, since views must not be touched from
                // this worker thread.
                post(new FrameBitmapTask(this, counter, frame));
            }
            try {
                // Release failures are ignored, because every frame has already been posted.
                retriever.release();
            } catch (Exception ignored) {
            }
        }, "voiceover-frames").start();
    }

    /** The index of the next slot to draw. */
    public static final class FrameCounter {
        public int index;
    }

    /** Draws a frame in a slot of the strip. */
    public final class FrameRenderer {
        public void renderFrame(int index, Bitmap bitmap) {
            // Indexes past the current slots are ignored, for instance tasks from an earlier load
            // after the strip was rebuilt smaller.
            if (index < getChildCount()) {
                ImageView slot = (ImageView) getChildAt(index);
                slot.setImageBitmap(bitmap);
                slot.setTag(bitmap);
            }
        }
    }
}
