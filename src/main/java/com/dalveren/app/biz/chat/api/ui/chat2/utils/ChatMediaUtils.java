package com.dalveren.app.biz.chat.api.ui.chat2.utils;

import android.content.Context;

/**
 * Chat's media helpers.
 */
public interface ChatMediaUtils {

    /** The chat media path for the given path; the context may be null. */
    String getMediaPath(Context context, String path);
}
