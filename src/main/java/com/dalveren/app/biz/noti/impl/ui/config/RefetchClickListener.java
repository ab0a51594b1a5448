package com.dalveren.app.biz.noti.impl.ui.config;

import android.view.View;
import android.widget.TextView;

/**
 * Starts a refetch and disables its button while the refetch runs.
 */
public final class RefetchClickListener implements View.OnClickListener {
    public final NotiFzConfigActivity activity;
    public final TextView textView;

    public RefetchClickListener(NotiFzConfigActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onClick(View it) {
        com.google.gson.c0<com.google.gson.p> jsonElementAdapter = NotiFzConfigActivity.JSON_ELEMENT_ADAPTER;
        NotiFzConfigActivity activity = this.activity;
        TextView tv = this.textView;
        // Disabling the button and dimming it to 40% keeps it from starting a second refetch while
        // one is running.
        tv.setEnabled(false);
        tv.setAlpha(0.4F);
        tv.setText(activity.getState().getResetLabel());
        // The coroutine is launched in the activity scope and gets the TextView, presumably so it
        // can set the button back when it finishes.
        kotlinx.coroutines.g.c(activity.scope, null, null, new RefetchCoroutine(activity, tv, null), 3, null);
    }
}
