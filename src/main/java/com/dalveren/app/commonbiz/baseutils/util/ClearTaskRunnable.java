/*
 * Performs link actions against one stored activity and checks that activity for null before each
 * action.
 */
package com.dalveren.app.commonbiz.baseutils.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.sdk.modules.chat.ChatModule;
import com.dalveren.sdk.modules.chat.handler.LinkHandler;

/**
 * A link's actions for one activity: copy it to the clipboard, or open it through the chat's link
 * handler (else a view intent). Without an activity nothing happens.
 */
public final class ClearTaskRunnable {
    private final Activity activity;

    public ClearTaskRunnable(Activity activity) {
        this.activity = activity;
    }

    public void copy(String text) {
        if (activity == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null, and then nothing is copied.
        if (clipboard != null) {
            // The clip has no label; only the text is stored.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public void openUrl(String url) {
        if (activity == null) {
            return;
        }
        // The chat module's handler is read on each call, so a handler set later is used; without
        // one the link opens as a plain view intent.
        LinkHandler handler = ChatModule.getInstance().handler;
        if (handler != null) {
            handler.openLink(activity, url);
        } else {
            // Uri.parse does not validate the text, and startActivity throws
            // ActivityNotFoundException when no app can handle the link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
