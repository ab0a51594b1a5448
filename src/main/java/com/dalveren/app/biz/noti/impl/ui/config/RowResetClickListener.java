package com.dalveren.app.biz.noti.impl.ui.config;

import android.view.View;

/**
 * Removes the override for a single row's key.
 */
public final class RowResetClickListener implements View.OnClickListener {
    public final NotiFzConfigActivity activity;
    public final ConfigItem item;

    @Override
    public final void onClick(View it) {
        String key = this.item.key;
        NotiFzConfigActivity activity = this.activity;
        // The key is read when the tap happens and passed to a coroutine in the activity scope.
        kotlinx.coroutines.g.c(activity.scope, null, null, new RemoveOverrideCoroutine(activity, key, null), 3, null);
    }

    public RowResetClickListener(NotiFzConfigActivity activity, ConfigItem item) {
        this.activity = activity;
        this.item = item;
    }
}
