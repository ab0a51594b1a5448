/*
 * Rings for an incoming call as a foreground service that InAppCallManager starts on an invite.
 * onCreate takes the manager from the DI component, registers an observer that stops the service
 * once the state leaves RINGING, starts the ringtone and goes to the foreground with a
 * notification whose two buttons start this same service with an action. onStartCommand carries
 * out that action and stops the service unless the call is still ringing. onDestroy undoes what
 * onCreate set up: ringtone, notification and observers.
 */
package com.dalveren.inappcall.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dalveren.inappcall.domain.interactor.CallInteractor
import com.dalveren.inappcall.ringtone.RingtonePlayer
import com.dalveren.inappcall.ringtone.data.DefaultRingtone
import com.dalveren.inappcall.stateobservers.StateObserver
import com.dalveren.inappcall.stateobservers.incomingcall.IncomingCallObservers
import com.dalveren.vn.R

/**
 * Rings for the incoming call and stops once the call is no longer ringing (answered, declined or
 * ended by the caller). Started with [ACTION_ACCEPT] or [ACTION_DECLINE] (the call screen's and
 * notification's buttons) it answers or declines the call. While it rings it shows that notification,
 * on the call's notification channel.
 */
class InAppIncomingCallService : Service() {
    companion object {
        const val ACTION_ACCEPT = "com.dalveren.inappcall.ACCEPT"
        const val ACTION_DECLINE = "com.dalveren.inappcall.DECLINE"
        /**
         * The same id is given to startForeground and to cancel in onDestroy.
         */
        const val NOTIFICATION_ID = 27_821_722
    }

    /**
     * Set in onCreate, which runs before any onStartCommand, so onStartCommand always finds it.
     */
    private lateinit var dependencies: ServiceDependencies

    override fun onCreate() {
        super.onCreate()
        // Throws ClassCastException if the component is not a ServiceDependencies.
        dependencies = DiComponentProvider().invoke() as ServiceDependencies
        val interactor = dependencies.callManager.interactor
        // Replaces the incoming list; RINGING ending for any reason, whether accept, decline or
        // the caller hanging up, stops the service.
        IncomingCallObservers.observers = mutableListOf(object : StateObserver(interactor) {
            override fun onStateChanged(state: CallInteractor.State) {
                if (state != CallInteractor.State.RINGING) stopSelf()
            }
        })
        RingtonePlayer.INSTANCE.play(this, DefaultRingtone())
        val notifications = NotificationManagerCompat.from(this)
        // The channel is created before the notification that names it is built and posted.
        notifications.createNotificationChannel(
            NotificationChannelCompat.Builder("inappcall_fgs_fallback", NotificationManager.IMPORTANCE_LOW)
                .setName("Example Call").build(),
        )
        val notification = NotificationCompat.Builder(this, "inappcall_fgs_fallback")
            .setSmallIcon(android.R.drawable.sym_call_incoming)
            .setContentTitle(getString(R.string.chat_plugins_call_incoming))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setOngoing(true)
            .addAction(0, getString(R.string.sp_call_accept), selfIntent(ACTION_ACCEPT))
            .addAction(0, getString(R.string.sp_call_decline), selfIntent(ACTION_DECLINE))
            .build()
        // Started as a foreground service, it must go to the foreground with its notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The three-argument startForeground with a service type exists only from API 29.
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    /**
     * Both actions share request code 0 yet get distinct PendingIntents, since the intents differ
     * by action; FLAG_IMMUTABLE is required when targeting API 31 or above.
     */
    private fun selfIntent(action: String): PendingIntent = PendingIntent.getService(
        this, 0, Intent(this, InAppIncomingCallService::class.java).setAction(action), PendingIntent.FLAG_IMMUTABLE,
    )

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // An intent with no action, such as the first start, does nothing here.
        when (intent?.action) {
            ACTION_ACCEPT -> dependencies.callManager.accept()
            ACTION_DECLINE -> dependencies.callManager.decline()
        }
        // Covers a state that left RINGING before the observer could fire, or after an accept or
        // decline just now.
        if (dependencies.callManager.interactor.state != CallInteractor.State.RINGING) stopSelf()
        // Not restarted if the system kills it; the observer and notification would no longer
        // match a call anyway.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Stops the ringtone and clears the notification even when the service ends some other way
        // than the observer.
        RingtonePlayer.INSTANCE.stop()
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID)
        IncomingCallObserverCleanup().invoke(null)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
