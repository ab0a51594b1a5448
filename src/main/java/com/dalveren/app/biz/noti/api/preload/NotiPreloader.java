package com.dalveren.app.biz.noti.api.preload;

/**
 * The notification preloader that NotiFullComponent hands out; the tree names no member of it.
 */
public interface NotiPreloader {
}
