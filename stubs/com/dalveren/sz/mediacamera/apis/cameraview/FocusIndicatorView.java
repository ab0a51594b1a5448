package com.dalveren.sz.mediacamera.apis.cameraview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Stand-in for the camera SDK's focus indicator (the SDK is not in the tree): a white square outline
 * of {@link #size} that shrinks in once shown and that {@link #hideRunnable} hides.
 */
public class FocusIndicatorView extends View {
    public int size;
    public final Animation focusAnimation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    public final Runnable hideRunnable = () -> setVisibility(GONE);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusIndicatorView(Context context) {
        super(context);
        focusAnimation.setDuration(300);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
    }
}
