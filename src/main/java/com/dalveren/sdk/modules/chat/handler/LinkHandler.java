/*
 * Host hook that opens a tapped URL with the given Android context.
 */
package com.dalveren.sdk.modules.chat.handler;

import android.content.Context;

/**
 * Opens the links tapped in chat messages.
 */
public interface LinkHandler {
    void openLink(Context context, String url);
}
