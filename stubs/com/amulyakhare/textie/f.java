package com.amulyakhare.textie;

import android.widget.TextView;

/**
 * Stand-in for the text decorator library the logistics chat cards style their titles with (no
 * registry here serves it; the tree names its decorator class only as "f"): a decorator holds the
 * text and puts it on the TextView it is applied to.
 */
public class f {
    private final CharSequence text;

    public f(CharSequence text) {
        this.text = text;
    }

    /** Applies the decorated text to {@code view}. */
    public void f(TextView view) {
        view.setText(text);
    }
}
