package com.dalveren.app.biz.noti.api.service;

/**
 * The notification part's system notification helpers. The notification component hands one out
 * ({@code NotiComponent}); nothing in the tree calls a member of it, so it has none.
 */
public interface INotiNotificationUtil {
}
