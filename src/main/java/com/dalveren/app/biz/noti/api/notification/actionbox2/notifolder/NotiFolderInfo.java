package com.dalveren.app.biz.noti.api.notification.actionbox2.notifolder;

import org.jetbrains.annotations.NotNull;

public interface NotiFolderInfo {

    /**
     * Folder id and name are never null; callers may use them directly as keys or labels.
     */
    @NotNull
    String getFolderId();

    @NotNull
    String getFolderName();
}
