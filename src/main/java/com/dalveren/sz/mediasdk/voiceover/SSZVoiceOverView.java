/*
 * updateSegment stores a copy of the voice-over list and the range length, and updateProgress
 * stores the cursor state. Both only store values and invalidate; onDraw maps milliseconds to
 * pixels.
 */
package com.dalveren.sz.mediasdk.voiceover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice-over page's progress bar: the video's range, its voice-overs (orange) and the play
 * cursor, white where a take may start, red over a voice-over or at the end.
 */
public class SSZVoiceOverView extends View {
    public static final int HEIGHT = 24;

    private final Paint paint = new Paint();
    /**
     * This is replaced wholesale on each updateSegment, so it shows the list as it was at the last
     * call.
     */
    public final List<SSZMediaVoiceoverData> segments = new ArrayList<>();
    public long duration;
    public long progress;
    public boolean onVoiceOver;
    public boolean atEnd;

    public SSZVoiceOverView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void updateProgress(boolean onVoiceOver, long progress, boolean atEnd) {
        this.onVoiceOver = onVoiceOver;
        this.progress = progress;
        this.atEnd = atEnd;
        invalidate();
    }

    /** Shows the view model's voice-overs over the video's range. */
    public void updateSegment(VoiceOverViewModel viewModel, int segmentIndex, int start) {
        duration = viewModel.getEndPosition();
        segments.clear();
        segments.addAll(viewModel.getVoiceOverList());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An unset or empty range draws nothing, which also avoids dividing by zero.
        if (duration <= 0) {
            return;
        }
        // Pixels per millisecond: an 800-pixel-wide bar over 10000 ms gives 0.08, so a voice-over
        // from 2000 to 4500 fills pixels 160 to 360.
        float scale = getWidth() / (float) duration;
        paint.setColor(Color.rgb(255, 140, 0));
        for (SSZMediaVoiceoverData data : segments) {
            canvas.drawRect(data.getStartMillTime() * scale, 0, data.getEndMillTime() * scale, getHeight(), paint);
        }
        paint.setColor(onVoiceOver || atEnd ? Color.RED : Color.WHITE);
        float x = progress * scale;
        // The cursor is a 4-pixel-wide bar centred on the progress.
        canvas.drawRect(x - 2, 0, x + 2, getHeight(), paint);
    }
}
