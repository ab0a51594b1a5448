package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Stand-in for Material Components' CircularProgressIndicator (com.google.android.material:material):
 * the library's resources do not go through the build's aapt, so a plain indeterminate ProgressBar
 * with the show/hide members the app calls stands in.
 */
public class CircularProgressIndicator extends ProgressBar {
    public CircularProgressIndicator(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void show() {
        // Shows at once; Material's show() first waits out the indicator's show delay.
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }
}
