/*
 * Draws a bitmap scaled to fit the view, darkens everything outside a rectangular clip window and
 * outlines the window. setImageBitmap and onSizeChanged both go through fitImage, which lays the
 * picture out and resets the window to cover it. Touch events then move or resize the window
 * inside the picture's bounds and report each change. saveBitmap maps the window back from view
 * coordinates to bitmap pixels and copies that region. Bounds and window share view coordinates,
 * so any change to one must keep the window within the bounds.
 */
package com.dalveren.sz.mediasdk.sticker.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop view of the sticker crop pages: it shows the picture fitted in the view with its clip
 * window over it. A drag near a corner of the window moves that corner, elsewhere it moves the
 * window; the window stays on the picture. Each change goes to the change listener.
 */
public class IMGView extends View {
    /** The picture and the clip window over it, both in view coordinates. */
    public static class IMGImage {
        public Bitmap bitmap;
        /** Where the picture is drawn. */
        public final RectF bounds = new RectF();
        public final IMGClipWindow clipWindow = new IMGClipWindow();
    }

    /** The part of the picture the crop keeps. */
    public static class IMGClipWindow {
        public final RectF frame = new RectF();
    }

    public interface OnChangeListener {
        void onChanged(RectF frame);
    }

    public final IMGImage image = new IMGImage();
    public OnChangeListener onChangeListener;
    /**
     * Translucent black, painted over the four strips outside the window.
     */
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How close, in pixels on each axis, a down touch must be to a corner to grab it.
     */
    private final float cornerSlop;
    /**
     * The smallest width and height a corner drag can leave the window.
     */
    private final float minSize;
    /** The corner being dragged (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left), -1 to move the window. */
    private int dragCorner = -1;
    /**
     * Position of the previous event, from which ACTION_MOVE takes its delta.
     */
    private float lastX;
    private float lastY;

    public IMGView(Context context) {
        super(context);
        // For example, at density 3 the slop is 72 px, the minimum size 96 px and the outline 6
        // px.
        float density = context.getResources().getDisplayMetrics().density;
        cornerSlop = 24 * density;
        minSize = 32 * density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.bitmap = bitmap;
        // Before the first layout the size is 0 and fitImage returns early; onSizeChanged lays the
        // picture out later.
        fitImage(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage(w, h);
    }

    /** Centres the picture in the view at the largest scale that shows it whole; the window covers it all. */
    private void fitImage(int width, int height) {
        Bitmap bitmap = image.bitmap;
        if (bitmap == null || width == 0 || height == 0) {
            return;
        }
        // For example, a 1000x500 bitmap in a 1080x1920 view gets scale min(1.08, 3.84) = 1.08. It
        // is drawn 1080x540 with its top at (1920-540)/2 = 690.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        image.bounds.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        // Every new picture or size change discards the window the user set.
        image.clipWindow.frame.set(image.bounds);
        notifyChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image.bitmap == null) {
            return;
        }
        RectF frame = image.clipWindow.frame;
        canvas.drawBitmap(image.bitmap, null, image.bounds, null);
        // Four strips: full width above and below the window, then left and right of it between
        // its top and bottom, so no area is shaded twice.
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down means the view receives no further events of that gesture.
        if (image.bitmap == null) {
            return false;
        }
        RectF frame = image.clipWindow.frame;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The gesture kind is chosen once per touch; a down away from every corner gives
                // -1, which moves the whole window.
                dragCorner = cornerAt(frame, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner < 0) {
                    // The delta is clamped so the window stays on the picture. With frame.left 10
                    // px right of bounds.left, a drag of -25 moves it only -10.
                    float dx = clamp(x - lastX, image.bounds.left - frame.left, image.bounds.right - frame.right);
                    float dy = clamp(y - lastY, image.bounds.top - frame.top, image.bounds.bottom - frame.bottom);
                    frame.offset(dx, dy);
                } else {
                    moveCorner(frame, x, y);
                }
                notifyChanged();
                invalidate();
                break;
            default:
                break;
        }
        // Updated on every event, including the down, so the first move measures from the touch
        // point.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Tests corners 0 to 3 in order and returns the first within slop on both axes. When the
     * window is narrower than twice the slop, several corners match and the lower index wins.
     */
    private int cornerAt(RectF frame, float x, float y) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(corners[i][0] - x) <= cornerSlop && Math.abs(corners[i][1] - y) <= cornerSlop) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the dragged corner to the point, keeping the window at least minSize and on the picture. */
    private void moveCorner(RectF frame, float x, float y) {
        RectF bounds = image.bounds;
        // Corners 0 and 3 drag the left edge and 1 and 2 the right edge; 0 and 1 drag the top and
        // 2 and 3 the bottom.
        if (dragCorner == 0 || dragCorner == 3) {
            // For example, with minSize 96 and the right edge at 500, a drag to x=450 stops the
            // left edge at 404.
            frame.left = clamp(x, bounds.left, frame.right - minSize);
        } else {
            frame.right = clamp(x, frame.left + minSize, bounds.right);
        }
        if (dragCorner == 0 || dragCorner == 1) {
            frame.top = clamp(y, bounds.top, frame.bottom - minSize);
        } else {
            frame.bottom = clamp(y, frame.top + minSize, bounds.bottom);
        }
    }

    private static float clamp(float value, float min, float max) {
        // If min exceeds max, min is returned.
        return Math.max(min, Math.min(max, value));
    }

    private void notifyChanged() {
        if (onChangeListener != null) {
            // Passes the live frame rather than a copy, so a listener that keeps it sees later
            // changes.
            onChangeListener.onChanged(image.clipWindow.frame);
        }
    }

    /** The part of the picture under the clip window, at the picture's own size; null before a picture is laid out. */
    public Bitmap saveBitmap() {
        Bitmap bitmap = image.bitmap;
        RectF bounds = image.bounds;
        if (bitmap == null || bounds.isEmpty()) {
            return null;
        }
        // For example, a 1000 px wide bitmap drawn 1080 wide gives a scale of about 0.926. A
        // window from bounds.left+108 to bounds.left+540 then maps to columns 100 to 500.
        float scale = bitmap.getWidth() / bounds.width();
        RectF frame = image.clipWindow.frame;
        Rect source = new Rect(Math.round((frame.left - bounds.left) * scale), Math.round((frame.top - bounds.top) * scale),
                Math.round((frame.right - bounds.left) * scale), Math.round((frame.bottom - bounds.top) * scale));
        // Rounding can reach a pixel past the bitmap edge; intersect trims the rectangle to the
        // bitmap when the two overlap.
        source.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (source.isEmpty()) {
            return null;
        }
        // Copies the region into a new bitmap; the picture the view shows is left as it is.
        return Bitmap.createBitmap(bitmap, source.left, source.top, source.width(), source.height());
    }
}
