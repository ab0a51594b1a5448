package com.dalveren.app.biz.noti.impl.ui.config;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Opens the config screen for one source.
 */
public final class ToolClickListener implements View.OnClickListener {
    public final NotiForbiddenZoneActivity activity;
    public final String source;

    public ToolClickListener(NotiForbiddenZoneActivity activity, String header) {
        this.activity = activity;
        this.source = header;
    }

    @Override
    public final void onClick(View it) {
        int sections = NotiForbiddenZoneActivity.NOTI_FZ_SECTIONS;
        com.google.gson.c0<com.google.gson.p> jsonElementAdapter = NotiFzConfigActivity.JSON_ELEMENT_ADAPTER;
        Context context = this.activity;
        // The screen receives the source under the "source" extra. The config activity has to read
        // it with this same key.
        context.startActivity(new Intent(context, NotiFzConfigActivity.class).putExtra("source", this.source));
    }
}
