package com.dalveren.app.biz.noti.api.data.store.noti;

/**
 * The notification meta info store that NotiFullComponent hands out as its settings store; the tree names no member of it.
 */
public interface NotiMetaInfoStore {
}
