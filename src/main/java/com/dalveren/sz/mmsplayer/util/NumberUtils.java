package com.dalveren.sz.mmsplayer.util;

import android.text.TextUtils;

public final class NumberUtils {

    /**
     * Returns 0 for null, for unsupported types, and for empty or unparsable strings. A Number is
     * narrowed with intValue, so a long can wrap.
     */
    public static int toInt(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }

        if (obj instanceof String) {
            String str = (String) obj;
            if (TextUtils.isEmpty(str)) return 0;
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        return 0;
    }
}
