package com.dalveren.app.biz.noti.api.data.viewmodel.noti;

/**
 * The cache of deleted action-required notifications that NotiApiComponent hands out; the tree
 * names no member of it.
 */
public interface INotiActionRequiredDeleteCache {
}
