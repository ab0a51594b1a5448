package com.dalveren.app.biz.noti.api.interactor;

/**
 * The factory of notification interactors that NotiFullComponent hands out; the tree names no member of it.
 */
public interface NotiInteractorFactory {
}
