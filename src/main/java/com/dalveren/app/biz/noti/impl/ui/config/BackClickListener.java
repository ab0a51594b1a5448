package com.dalveren.app.biz.noti.impl.ui.config;

import android.view.View;

/**
 * Closes the forbidden zone screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final NotiForbiddenZoneActivity activity;

    public BackClickListener(NotiForbiddenZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int sections = NotiForbiddenZoneActivity.NOTI_FZ_SECTIONS;
        this.activity.finish();
    }
}
