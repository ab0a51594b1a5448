package com.dalveren.app.biz.noti.api.interactor;

/**
 * The notification sync interactor that NotiFullComponent hands out; the tree names no member of it.
 */
public interface NotiSyncInteractor {
}
