package com.dalveren.plugins.callinterface.host;

import android.content.Context;

import com.google.gson.s;
import com.dalveren.plugins.callinterface.constants.CallState;
import com.dalveren.plugins.callinterface.host.data.NotiInfo;
import com.dalveren.plugins.callinterface.sdk.data.CallData;
import com.dalveren.plugins.callinterface.sdk.data.inappnotification.InAppMessage;
import com.dalveren.plugins.callinterface.sdk.data.inappnotification.InAppNotification;

import org.jetbrains.annotations.NotNull;

public interface NotificationActions {
    void setCallMuted(@NotNull CallData data, boolean isMuted);

    void setCallOnHold(@NotNull CallData data, boolean onHold);

    void endCall(@NotNull CallData data);

    void dismissNotification(@NotNull NotiInfo notiInfo);

    /**
     * Takes call data, not a NotiInfo, despite the parameter name.
     */
    void clearNotification(@NotNull CallData notiInfo);

    /**
     * uuid may be null.
     */
    void updateNotificationInfo(String uuid, @NotNull NotiInfo notiInfo);

    /**
     * notiText may be null; notiTitle must not be.
     */
    void updateNotification(@NotNull NotiInfo info, String notiText, @NotNull String notiTitle);

    /**
     * @param context        Context
     * @param notificationId Use as notification unique identifier
     * @param senderId       numericId of sender
     * @param notiExtra      extra data
     */
    void showNotificationA(@NotNull Context context, int notificationId, long senderId, @NotNull s notiExtra);
    void showInAppNotification(@NotNull Context context, @NotNull InAppNotification notification);
    void showInAppMessage(@NotNull Context context, @NotNull InAppMessage message);
    /**
     * Updates the in-app message identified by uniqueID.
     */
    void updateInAppMessage(@NotNull String uniqueID, @NotNull InAppMessage message);
    void hideInAppNotification(@NotNull Context context, @NotNull InAppNotification notification);
    void removeInAppNotification(@NotNull Context context, @NotNull InAppNotification notification);
    /**
     * Updates the in-app notification identified by uniqueKey.
     */
    void updateInAppNotification(@NotNull String uniqueKey, @NotNull InAppNotification notification);
    /**
     * @param context        Context
     * @param notificationId Use as notification unique identifier
     * @param senderId       numericId of sender
     * @param notiExtra      extra data
     */
    void showNotificationD(@NotNull Context context, int notificationId, long senderId, @NotNull s notiExtra);
    /**
     * Same parameters as showNotificationA.
     */
    void showNotificationB(@NotNull Context context, int notificationId, long senderId, @NotNull s notiExtra);
    void showNotification(@NotNull NotiInfo notiInfo);

    /**
     * Opens the call activity for the given call.
     */
    void startCallActivity(@NotNull Context context, @NotNull CallData callData);
    void showCallScreen(@NotNull Context context, @NotNull CallData callData);
    /**
     * Sets the state of the given call.
     */
    void setCallState(@NotNull CallData callData, @NotNull CallState state);
    /**
     * Same parameters as showNotificationA.
     */
    void showNotificationE(@NotNull Context context, int notificationId, long senderId, @NotNull s notiExtra);
    /**
     * Same parameters as showNotificationA.
     */
    void showNotificationF(@NotNull Context context, int notificationId, long senderId, @NotNull s notiExtra);
    /**
     * Same parameters as showNotificationA.
     */
    void showNotificationC(@NotNull Context context, int notificationId, long senderId, @NotNull s notiExtra);
    void cancelCall(@NotNull CallData callData);
}
