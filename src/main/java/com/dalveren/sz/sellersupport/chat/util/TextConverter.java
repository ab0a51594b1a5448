/*
 * Used by OrderRateView for card titles, so callers can run String methods on the result without
 * null checks.
 */
package com.dalveren.sz.sellersupport.chat.util;

import com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText;

/** The plain text of a server-worded text; none gives "". */
public final class TextConverter {
    private TextConverter() {
    }

    public static String convert(ChatGeneralText text) {
        return text == null || text.text == null ? "" : text.text;
    }
}
