package com.dalveren.app.biz.noti.api.ui;

import android.content.Intent;

public interface NotiActivityCallback {
    /**
     * Forwarded activity results for the notification box screens.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onTabSelected(int position);
}
