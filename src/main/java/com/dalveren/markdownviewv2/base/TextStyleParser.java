package com.dalveren.markdownviewv2.base;

import com.facebook.react.bridge.ReadableMap;

/**
 * Merges style overrides from JS onto a base HeadingLevel, keeping the base value for each key
 * that is absent, null or unparsable.
 */
public final class TextStyleParser {
    public static final HeadingLevel parseTextStyle(ReadableMap map, HeadingLevel base) {
        int textColor = ReadableMapUtils.getParsedInt(base.color, "textColor", map);
        int textSize = ReadableMapUtils.getIntOrDefault(base.textSize, "textSize", map);
        int lineHeight = ReadableMapUtils.getIntOrDefault(base.spacing, "lineHeight", map);
        // The font family has no base fallback, so it is null when the key is missing or empty.
        String fontFamily = ReadableMapUtils.getNonEmptyString(map, "fontFamily");
        int fontWeight = ReadableMapUtils.getIntOrDefault(base.fontWeight, "fontWeight", map);
        return new HeadingLevel(textColor, textSize, lineHeight, fontFamily, fontWeight);
    }
}
