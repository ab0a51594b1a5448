package com.dalveren.inappcall.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.dalveren.inappcall.domain.interactor.CallInteractor
import com.dalveren.inappcall.ringtone.RingtonePlayer
import com.dalveren.inappcall.ringtone.data.DefaultRingtone
import com.dalveren.inappcall.stateobservers.StateObserver
import com.dalveren.inappcall.stateobservers.incomingcall.IncomingCallObservers

/**
 * Rings for the incoming call and stops once the call is no longer ringing (answered, declined or
 * ended by the caller). Started with [ACTION_ACCEPT] or [ACTION_DECLINE] (the call screen's and
 * notification's buttons) it answers or declines the call.
 */
class InAppIncomingCallService : Service() {
    companion object {
        const val ACTION_ACCEPT = "com.dalveren.inappcall.ACCEPT"
        const val ACTION_DECLINE = "com.dalveren.inappcall.DECLINE"
    }

    private lateinit var dependencies: ServiceDependencies

    override fun onCreate() {
        super.onCreate()
        dependencies = DiComponentProvider().invoke() as ServiceDependencies
        val interactor = dependencies.callManager.interactor
        IncomingCallObservers.observers = mutableListOf(object : StateObserver(interactor) {
            override fun onStateChanged(state: CallInteractor.State) {
                if (state != CallInteractor.State.RINGING) stopSelf()
            }
        })
        RingtonePlayer.INSTANCE.play(this, DefaultRingtone())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_ACCEPT -> dependencies.callManager.accept()
            ACTION_DECLINE -> dependencies.callManager.decline()
        }
        if (dependencies.callManager.interactor.state != CallInteractor.State.RINGING) stopSelf()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        RingtonePlayer.INSTANCE.stop()
        IncomingCallObserverCleanup().invoke(null)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
