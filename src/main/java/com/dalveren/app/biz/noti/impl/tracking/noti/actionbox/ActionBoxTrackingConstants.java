package com.dalveren.app.biz.noti.impl.tracking.noti.actionbox;

import android.util.SparseArray;

import com.dalveren.app.biz.noti.api.ui.NotiBoxTab;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.view.NotificationTabView;

/** The notification box's tracking names: each listed folder's title by its icon code. */
public final class ActionBoxTrackingConstants {
    public static final SparseArray<String> TRACKING_NAMES = new SparseArray<>();

    static {
        for (NotiBoxTab folder : NotificationTabView.FOLDERS) {
            TRACKING_NAMES.put(folder.getIconRes(), folder.getTitle());
        }
    }

    private ActionBoxTrackingConstants() {
    }
}
