/*
 * Adds nothing to AppCompatTextView: each constructor passes its arguments straight up, so XML
 * inflation and creation in code behave exactly as the parent does.
 */
package com.dalveren.sz.szwidget.roboto;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The media widgets' text view; it keeps the platform's default (Roboto) face. */
public class RobotoTextView extends AppCompatTextView {
    public RobotoTextView(Context context) {
        super(context);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
