package com.dalveren.app.biz.noti.api.interactor;

/**
 * The notification interactor that NotiFullComponent hands out; the tree names no member of it.
 */
public interface NotiInteractor {
}
