package com.dalveren.app.biz.noti.api.service;

/**
 * The handler of the notification part's message service. The notification component hands one out
 * ({@code NotiComponent}); nothing in the tree calls a member of it, so it has none.
 */
public interface INotiMessageServiceHandler {
}
