/*
 * Builds the tooltip bubble as a text view styled entirely from its options when it is
 * constructed. Changing the options afterwards does not restyle it. The sizes given in dp are
 * converted through dp against the screen density.
 */
package com.dalveren.design.tooltip;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * The tooltip's bubble: its options' text on a rounded box of their colour, padded and at most the
 * given share of the screen wide. The plain bubble draws no arrow, overlay or avatar.
 */
public class TooltipView extends TextView {
    public final TooltipOptions options;

    public TooltipView(TooltipOptions options) {
        super(options.anchor.getContext());
        this.options = options;
        // A resource id of 0 is skipped, so no text appearance is applied.
        if (options.textAppearance != 0) {
            TextViewCompat.setTextAppearance(this, options.textAppearance);
        }
        // White is set after the text appearance, so it overrides any colour the appearance sets.
        setTextColor(Color.WHITE);
        setText(options.text);
        GradientDrawable background = new GradientDrawable();
        background.setColor(options.backgroundColor);
        // For example, a radius of 8 at density 2.75 gives 22 px.
        background.setCornerRadius(dp(options.cornerRadius));
        setBackground(background);
        setPadding(dp(options.paddingHorizontal), dp(options.paddingVertical),
                dp(options.paddingHorizontal), dp(options.paddingVertical));
        setElevation(dp(options.elevation));
        // For example, a screen 1080 px wide with a ratio of 0.8 allows at most 864 px. The
        // default ratio of 1 allows the full screen width.
        setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * options.maxWidthRatio));
    }

    private int dp(int value) {
        // The cast truncates, so 3 dp at density 2.625 (7.875) becomes 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
