package com.dalveren.app.biz.noti.api.data.store.noti;

import java.util.List;

/**
 * Nullability is not declared here, so callers should be ready for a null list.
 */
public interface NotiStringListStore {
    List<String> getStringList();

    void setStringList(List<String> stringList);
}
