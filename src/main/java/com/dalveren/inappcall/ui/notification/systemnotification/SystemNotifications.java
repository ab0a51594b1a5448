/*
 * Exposes one shared notification controller that is made only when first read.
 */
package com.dalveren.inappcall.ui.notification.systemnotification;

import com.dalveren.inappcall.sdk.NoOpNotificationController;
import com.dalveren.noti.api.controller.NotificationController;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The notification controller the in-app call posts through; the call SDK's own controller is not
 * in the tree, so it is the no-op one.
 */
public final class SystemNotifications {
    /**
     * LazyKt.lazy synchronizes its initializer, so concurrent first reads still build a single
     * NoOpNotificationController.
     */
    public static final Lazy<NotificationController> controller = LazyKt.lazy(NoOpNotificationController::new);

    private SystemNotifications() {
    }
}
