package com.dalveren.app.biz.noti.api.service;

/**
 * What the notification module offers the rest of the app.
 */
public interface NotiService {
}
