package com.dalveren.app.biz.noti.api.data.store.noti;

/**
 * The badge sub-store that NotiBadgeStore hands out; the tree names no member of it.
 */
public interface NotiBadgeSubStore {
}
