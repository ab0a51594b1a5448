/*
 * On click, starts a view intent for the stored URL with NEW_TASK, so a non-Activity context can
 * launch it. If no installed app handles the link, startActivity throws ActivityNotFoundException
 * to the caller of onClick.
 */
package com.dalveren.filepreview.unsupported;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens a previewed remote file's link in another app. */
public final class RemoteFileClickListener implements View.OnClickListener {
    private final UnsupportedPreviewView view;
    private final String url;

    public RemoteFileClickListener(UnsupportedPreviewView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        view.getContext().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
