package com.dalveren.plugins.inappnotificationinterface.base;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Handles one notification type: canHandle and isEligible filter triggers and payloads before
 * createNotification builds the view for data of type T.
 */
public interface NotificationHandler<T extends NotificationData> {

    int getType();

    boolean canHandle(@NotNull NotificationTrigger trigger);

    boolean isEligible(@NotNull NotificationPayload data);

    @NotNull
    InAppNotification<T> createNotification(@NotNull Context context, @NotNull T data);
}
