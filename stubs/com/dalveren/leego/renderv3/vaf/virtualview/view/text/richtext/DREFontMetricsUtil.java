package com.dalveren.leego.renderv3.vaf.virtualview.view.text.richtext;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.dalveren.leego.renderv3.vaf.virtualview.view.text.DRETextBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the DRE (leego) renderer's text measuring, part of its text engine, which is not in
 * the tree: breaks a text into lines no wider than the given width with the platform's paint, at
 * spaces or (line break mode 1) at any character, each line holding at least one character.
 */
public final class DREFontMetricsUtil {
    private DREFontMetricsUtil() {
    }

    /** One laid-out line: its characters [start, end) of the text, its width and height in pixels. */
    public static final class TextLine {
        public final String text;
        public final int start;
        public final int end;
        public final float width;
        public final float height;

        TextLine(String text, int start, int end, float width, float height) {
            this.text = text;
            this.start = start;
            this.end = end;
            this.width = width;
            this.height = height;
        }
    }

    public static List<TextLine> getTextLayout(String text, DRETextBase.TextModel model, float maxWidth, String language) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(model.mTextSize);
        if (model.mFontWeight != null) {
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, model.mFontWeight, false));
        }
        if (language != null) {
            paint.setTextLocale(Locale.forLanguageTag(language));
        }
        float height = model.mLineHeight > 0 ? model.mLineHeight : paint.getFontSpacing();
        List<TextLine> lines = new ArrayList<>();
        int start = 0;
        while (start < text.length()) {
            int end = start + 1;
            int lastSpace = -1;
            while (end < text.length() && paint.measureText(text, start, end + 1) <= maxWidth) {
                if (text.charAt(end) == ' ') {
                    lastSpace = end;
                }
                end++;
            }
            if (end < text.length() && model.lineBreakMode != 1 && lastSpace > start && text.charAt(end) != ' ') {
                end = lastSpace + 1;
            }
            lines.add(new TextLine(text.substring(start, end), start, end, paint.measureText(text, start, end), height));
            start = end;
        }
        return lines;
    }
}
