package com.dalveren.app.biz.noti.impl.ui.config;

import android.view.View;

/**
 * Switches the list between all items and overridden items only.
 */
public final class FilterOverriddenClickListener implements View.OnClickListener {
    public final NotiFzConfigActivity activity;

    public FilterOverriddenClickListener(NotiFzConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NotiFzConfigActivity activity = this.activity;
        // The filter state has to change before the filter display and the list are refreshed,
        // because both read it.
        activity.overriddenOnly ^= true;
        activity.updateOverriddenFilter();
        activity.refreshList();
    }
}
