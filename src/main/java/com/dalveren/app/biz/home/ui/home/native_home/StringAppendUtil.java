package com.dalveren.app.biz.home.ui.home.native_home;

/**
 * Appends the prefix, then the value in Java's double formatting (for example 2 becomes "2.0"),
 * then the suffix.
 */
public final class StringAppendUtil {
    public static void appendSegments(StringBuilder sb, String prefix, double value, String suffix) {
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
    }
}
