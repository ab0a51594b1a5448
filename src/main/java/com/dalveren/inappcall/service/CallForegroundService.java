package com.dalveren.inappcall.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.inappcall.CallSdkFeatureProvider;
import com.dalveren.inappcall.ui.notification.systemnotification.SystemNotifications;
import com.dalveren.inappcall.util.AudioConstants;
import com.dalveren.inappcall.util.ErrorLogger;
import com.dalveren.noti.api.controller.NotificationController;
import com.dalveren.noti.api.data.NotificationData;
import com.dalveren.protocol.action.PnType;
import com.dalveren.vn.R;

import kotlin.Lazy;
import kotlin.Unit;

/**
 * Foreground service that keeps an ongoing call running with a persistent notification.
 */
public class CallForegroundService extends Service {

    public final int notificationId;

    public CallForegroundService() {
        // The same id is used by every start path, so a later startForeground replaces the
        // existing ongoing-call notification instead of adding a second one.
        notificationId = 27_821_721;
    }

    /** Each start (re)posts the ongoing-call notification and keeps the service in the foreground. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundCompat();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null; // We don't support binding
    }

    /**
     * Starts the service in the foreground with the phone call type.
     * When bit 0 of {@code mask} is set, the notification is built here.
     */
    public static void startForegroundWithTypePhoneCall(CallForegroundService service, Notification notification, int mask, Object marker) {
        // A non-null marker is rejected outright; only the null form is supported.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startForegroundWithTypePhoneCall");
        }
        // Bit 0 set means the passed notification is ignored and a fresh one is built, e.g. mask 1
        // rebuilds while mask 0 uses the argument as given.
        if ((mask & 1) != 0) {
            notification = service.buildNotification();
        }
        int audioDefault = AudioConstants.DEFAULT;
        int id = service.notificationId;
        // Failures from startForeground are logged, not rethrown, so the service can remain
        // running without foreground status.
        try {
            // The typed overload exists from API 29; older releases take only id and notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
            } else {
                service.startForeground(id, notification);
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            ErrorLogger.INSTANCE.logError(th);
        }
    }

    public final Notification buildNotification() {
        Notification notification;
        // With the feature enabled the shared notification controller builds a persistent,
        // foreground-service notification; otherwise a local builder is used.
        if (CallSdkFeatureProvider.Companion.isEnabled()) {
            Lazy<?> controllerLazy = SystemNotifications.controller;
            NotificationData data = new NotificationData();
            data.setPnType(PnType.PERSISTENT_PN.getValue());
            data.setForegroundServiceNotification(true);
            data.setUseCustomSound(true);
            data.setTitle(ResourceHelper.getString(R.string.sp_call_ongoing_call_notification));

            notification = ((NotificationController) SystemNotifications.controller.getValue()).buildNotification(data);
        } else {
            // Fallback to manual builder if feature is disabled
            // Ensure channel exists before using builder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                NotificationSetup.init();
                NotificationChannel channel = NotificationChannelFactory.createChannel("inappcall_fgs_fallback", "Example Call", NotificationManager.IMPORTANCE_LOW);

                // getSystemService may return null; channel creation is then skipped and the
                // builder still runs.
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }

            // The channel id here must match the one registered above.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "inappcall_fgs_fallback");
            builder.setSmallIcon(android.R.drawable.ic_dialog_info); // system icon
            builder.setContentTitle(ResourceHelper.getString(R.string.sp_call_ongoing_call_notification));
            builder.setCategory(NotificationCompat.CATEGORY_CALL);
            builder.setOngoing(false);
            builder.setPriority(NotificationCompat.PRIORITY_LOW);

            notification = builder.build();
        }

        return notification;
    }

    /** Apis are different for Android 6 and below  */
    public final void stopForegroundCompat() {
        // The int-flag overload exists from API 24; older releases take a boolean.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
    }

    public final void startForegroundCompat() {
        int audioDefault = AudioConstants.DEFAULT;
        try {
            Notification notification = buildNotification();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 30 the microphone type is added so audio capture stays allowed while in
                // the foreground; API 29 gets the phone-call type only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
                } else {
                    startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
                }
            } else {
                startForeground(notificationId, notification);
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            ErrorLogger.INSTANCE.logError(th);
        }
    }

}
