package com.dalveren.app.biz.noti.api.data.store.noti;

/**
 * Holds a single meta type and its timestamp.
 */
public interface NotiMetaStore {
    void clearMeta();

    void setMetaType(int type);

    int getMetaType();

    long getMetaTimestamp();
}
