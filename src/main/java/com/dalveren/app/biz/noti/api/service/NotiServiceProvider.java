/*
 * Static ServiceRouter lookups for the notification service and its sound service.
 */
package com.dalveren.app.biz.noti.api.service;

import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Looks up the notification module's service; null when the module has not registered one.
 */
public final class NotiServiceProvider {

    private NotiServiceProvider() {
    }

    public static NotiService getOrNull() {
        return ServiceRouter.getService(NotiService.class);
    }

    /** The notification sound service the notification part registered at the start. */
    public static NotificationSoundService getNotificationSoundService() {
        // Looked up by the NotificationSoundService type, so the result does not depend on whether
        // a NotiService is registered.
        return ServiceRouter.getService(NotificationSoundService.class);
    }
}
