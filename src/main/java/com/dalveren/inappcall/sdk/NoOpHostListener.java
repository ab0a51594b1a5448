package com.dalveren.inappcall.sdk;

import android.content.Context;

import com.google.gson.s;
import com.dalveren.plugins.callinterface.constants.CallState;
import com.dalveren.plugins.callinterface.host.NotificationActions;
import com.dalveren.plugins.callinterface.host.data.NotiInfo;
import com.dalveren.plugins.callinterface.sdk.data.CallData;
import com.dalveren.plugins.callinterface.sdk.data.inappnotification.InAppMessage;
import com.dalveren.plugins.callinterface.sdk.data.inappnotification.InAppNotification;

/**
 * Every notification, call-screen and call-control request is accepted and ignored. Callers
 * receive no error and no feedback, so the call state they hold is never reflected in any UI from
 * this listener.
 */
public final class NoOpHostListener implements NotificationActions {
    @Override
    public void dismissNotification(NotiInfo info) {
    }

    @Override
    public void clearNotification(CallData callData) {
    }

    @Override
    public void postNotification(Context context, int id, long time, s extras) {
    }

    @Override
    public void showNotification(NotiInfo info) {
    }

    @Override
    public void updateNotification(NotiInfo info, String key, String value) {
    }

    @Override
    public void sendNotification(Context context, int id, long time, s extras) {
    }

    @Override
    public void showInAppNotification(Context context, InAppNotification inAppNotification) {
    }

    @Override
    public void showCallScreen(Context context, CallData callData) {
    }

    @Override
    public void updateInAppMessage(String id, InAppMessage inAppMessage) {
    }

    @Override
    public void showInAppMessage(Context context, InAppMessage inAppMessage) {
    }

    @Override
    public void displayNotification(Context context, int id, long time, s extras) {
    }

    @Override
    public void hideInAppNotification(Context context, InAppNotification inAppNotification) {
    }

    @Override
    public void setCallMuted(CallData callData, boolean muted) {
    }

    @Override
    public void updateInAppNotification(String id, InAppNotification inAppNotification) {
    }

    @Override
    public void endCall(CallData callData) {
    }

    @Override
    public void setCallOnHold(CallData callData, boolean onHold) {
    }

    @Override
    public void pushNotification(Context context, int id, long time, s extras) {
    }

    @Override
    public void publishNotification(Context context, int id, long time, s extras) {
    }

    @Override
    public void removeInAppNotification(Context context, InAppNotification inAppNotification) {
    }

    @Override
    public void cancelCall(CallData callData) {
    }

    @Override
    public void startCallActivity(Context context, CallData callData) {
    }

    @Override
    public void raiseNotification(Context context, int id, long time, s extras) {
    }

    @Override
    public void updateNotificationInfo(String id, NotiInfo info) {
    }

    @Override
    public void setCallState(CallData callData, CallState callState) {
    }
}
