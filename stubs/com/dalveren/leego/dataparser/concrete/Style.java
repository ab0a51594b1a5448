package com.dalveren.leego.dataparser.concrete;

import android.content.res.Resources;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the leego (Tangram-style) engine's style of a cell (the engine is not in the tree):
 * its aspect ratio (NaN when unset) and padding (top, right, bottom, left, in pixels), read from
 * the cell's "style" object, and the engine's colour and size helpers.
 */
public class Style {
    public float aspectRatio = Float.NaN;
    public final int[] padding = new int[4];

    public static Style parse(JSONObject json) {
        Style style = new Style();
        if (json == null) {
            return style;
        }
        if (json.has("aspectRatio")) {
            style.aspectRatio = (float) json.optDouble("aspectRatio", Double.NaN);
        }
        JSONArray padding = json.optJSONArray("padding");
        for (int i = 0; padding != null && i < Math.min(4, padding.length()); i++) {
            style.padding[i] = dp2px(padding.optDouble(i));
        }
        return style;
    }

    /** The colour of "#RRGGBB" or "#AARRGGBB". */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    /** dp to pixels on this screen. */
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
