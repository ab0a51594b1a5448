/*
 * Formats a long with a fresh NumberFormat for the locale, which adds its grouping separator, e.g.
 * 1234567 as 1,234,567 in US English.
 */
package com.ixtefen.android.appkit.tools.helper;

import java.text.NumberFormat;
import java.util.Locale;

/** Numbers written for a locale, with its grouping separators (e.g. 12.345 in Vietnamese). */
public final class NumberFormatHelper {

    private NumberFormatHelper() {
    }

    public static String format(long number, Locale locale) {
        return NumberFormat.getNumberInstance(locale).format(number);
    }
}
