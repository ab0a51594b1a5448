package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the fork's simplified player view (see {@link m}): the same surface, with its own
 * static error handler.
 */
public class n extends m {

    public static c i;

    public n(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected c errorHandler() {
        return i;
    }
}
