/*
 * A ClickableSpan tied to the unsupported-message text view. A tap builds a store intent for this
 * app's own package id from that view's context.
 */
package com.dalveren.chat.sdk.ui.chatroom.cell;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The update link of a message this version cannot show: opens the app's page in the app store so
 * the user can update.
 */
public final class UpdateClickSpan extends ClickableSpan {

    public final UnsupportedUpdateTextView view;

    public UpdateClickSpan(UnsupportedUpdateTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        Context context = view.getContext();
        // The package name comes from the running app, so the link always targets the installed
        // app's own store page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets the start succeed even when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app store on the device: the link does nothing.
        }
    }
}
