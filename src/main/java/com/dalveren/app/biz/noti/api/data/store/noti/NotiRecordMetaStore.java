package com.dalveren.app.biz.noti.api.data.store.noti;

/**
 * The notification record meta store that NotiFullComponent hands out as its record store; the tree names no member of it.
 */
public interface NotiRecordMetaStore {
}
