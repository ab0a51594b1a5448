/*
 * Converts once at class load using the system display density, so these sizes stay fixed
 * afterwards.
 */
package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.res.Resources;

/** Picture sizes of the chat card rows, in pixels of the screen's density. */
public final class ChatViewDimens {
    public static final int itemPicSize = dp(56);
    public static final int imageSize = dp(64);

    private ChatViewDimens() {
    }

    static int dp(int dp) {
        // Rounds to the nearest pixel: 48dp at density 1.33 is 63.84, and adding 0.5 then
        // truncating gives 64.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
