package com.dalveren.leego.renderv3.vaf.virtualview.template;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.Gravity;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the DRE (leego) renderer's style converter, part of its text engine, which is not in
 * the tree: it reads the text keys of a CSS-like style ("font-size", "font-weight", "lines", "color",
 * "text-align", "line-height", "text-decoration"); a key that is absent or unreadable gives null.
 * Sizes are numbers with an optional "px" suffix, in dp, given back in pixels of the display.
 */
public final class GXStyleConvert {
    private static final GXStyleConvert INSTANCE = new GXStyleConvert();

    public static GXStyleConvert getInstance() {
        return INSTANCE;
    }

    /** A size in pixels. */
    public static final class Size {
        public final float valueFloat;

        Size(float valueFloat) {
            this.valueFloat = valueFloat;
        }
    }

    /** A color as written in the style ("#RRGGBB", "#AARRGGBB" or a color name). */
    public static final class Color {
        private final String text;

        Color(String text) {
            this.text = text;
        }

        public int value(Context context) {
            return android.graphics.Color.parseColor(text);
        }
    }

    private static Size size(JSONObject style, String key) {
        String value = style.getString(key);
        if (value == null) {
            return null;
        }
        String number = value.trim();
        if (number.endsWith("px")) {
            number = number.substring(0, number.length() - 2).trim();
        }
        try {
            return new Size(Float.parseFloat(number) * Resources.getSystem().getDisplayMetrics().density);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Size font(JSONObject style) {
        return size(style, "font-size");
    }

    public Size fontLineHeight(JSONObject style) {
        return size(style, "line-height");
    }

    /** The weight 100-900; "bold" is 700 and "normal" 400. */
    public Integer fontWeight(JSONObject style) {
        String value = style.getString("font-weight");
        if (value == null) {
            return null;
        }
        if ("bold".equals(value)) {
            return 700;
        }
        if ("normal".equals(value)) {
            return 400;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Integer fontLines(JSONObject style) {
        return style.getInteger("lines");
    }

    public Color fontColor(JSONObject style) {
        String value = style.getString("color");
        return value == null ? null : new Color(value.trim());
    }

    /** The text alignment as a gravity. */
    public Integer fontTextAlign(JSONObject style) {
        String value = style.getString("text-align");
        if ("left".equals(value)) {
            return Gravity.START;
        }
        if ("center".equals(value)) {
            return Gravity.CENTER_HORIZONTAL;
        }
        if ("right".equals(value)) {
            return Gravity.END;
        }
        return null;
    }

    /** The decoration as paint flags: underline or strike-through. */
    public Integer textDecoration(JSONObject style) {
        String value = style.getString("text-decoration");
        if ("underline".equals(value)) {
            return Paint.UNDERLINE_TEXT_FLAG;
        }
        if ("line-through".equals(value)) {
            return Paint.STRIKE_THRU_TEXT_FLAG;
        }
        return null;
    }
}
