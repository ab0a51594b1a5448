/*
 * Sets up chat TextViews so link spans respond to taps, with no tap highlight; applyStyle runs
 * that setup first and then drops the extra font padding above and below the text.
 */
package com.dalveren.plugins.chat.utils;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Common setup of chat text views.
 */
public final class ChatViewUtils {
    private ChatViewUtils() {
    }

    /** Makes links in the text view clickable without a highlight on press. */
    public static void prepare(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /** Applies the chat bubble text style to a view whose text is already set. */
    public static void applyStyle(TextView textView) {
        prepare(textView);
        textView.setIncludeFontPadding(false);
    }
}
