/*
 * The constructors do not call setupBadge, so a caller must call it once to get the look;
 * setNumber then drives the text and visibility.
 */
package com.dalveren.design.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The design library's unread badge: a round red label with a white count, hidden while the count
 * is zero.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gives the badge its round red look. */
    public void setupBadge() {
        GradientDrawable background = new GradientDrawable();
        // The radius is 10 dp in pixels: at density 3 it is 30 px, so a badge up to 60 px tall has
        // fully round ends.
        background.setCornerRadius(getResources().getDisplayMetrics().density * 10);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // This is 11 sp, since the int argument goes to the float overload, which uses scaled
        // pixels.
        setTextSize(11);
    }

    public void setNumber(int number) {
        // Zero and negative numbers clear the text and hide the badge, while any positive number
        // is shown in full, so 150 shows as "150".
        setText(number > 0 ? String.valueOf(number) : null);
        setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }
}
