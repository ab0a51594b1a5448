package com.dalveren.markdownview.base;

import com.facebook.react.bridge.ReadableMap;

/**
 * Builds a FontStyle from a React Native map, falling back field by field to the given default
 * style.
 */
public final class StyleParser {
   public static final FontStyle parseStyle(ReadableMap params, FontStyle defaultStyle) {
      // textColor arrives as a hex string, not an int, so it goes through the hex parser; a bad
      // value keeps the default color.
      int color = ReadableMapUtils.getIntFromString(defaultStyle.color, "textColor", params);
      int fontSize = ReadableMapUtils.getIntOrDefault(defaultStyle.fontSize, "textSize", params);
      int lineHeight = ReadableMapUtils.getIntOrDefault(defaultStyle.lineHeight, "lineHeight", params);
      // No default here: a missing or empty fontFamily yields null.
      String fontFamily = ReadableMapUtils.getNonEmptyString(params, "fontFamily");
      int fontWeight = ReadableMapUtils.getIntOrDefault(defaultStyle.fontWeight, "fontWeight", params);
      return new FontStyle(color, fontSize, lineHeight, fontWeight, fontFamily);
   }
}
