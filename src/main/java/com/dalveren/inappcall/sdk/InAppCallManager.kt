/*
 * Runs the call protocol between the signalling connection and the CallInteractor state machine.
 * login stores the connection from CallRepository, with this manager as its listener, and must
 * come first: startCall returns false without it, and accept, decline and hang-up send nothing.
 * User actions and incoming messages both move the interactor's state. Services and media follow
 * those state changes through StateObserver objects: one made at construction for ONGOING and
 * ENDED, and one per outgoing call that stops the ringback. Every message is a JSON object
 * carrying type, from, to and callId.
 */
package com.dalveren.inappcall.sdk

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.dalveren.inappcall.connectionservice.connection.CallConnection
import com.dalveren.inappcall.domain.interactor.CallInteractor
import com.dalveren.inappcall.domain.interactor.CallInteractor.State
import com.dalveren.inappcall.domain.repository.CallRepository
import com.dalveren.inappcall.ringtone.RingtonePlayer
import com.dalveren.inappcall.ringtone.data.VoipRingtone
import com.dalveren.inappcall.service.CallForegroundService
import com.dalveren.inappcall.service.InAppIncomingCallService
import com.dalveren.inappcall.service.OutgoingCallObserverCleanup
import com.dalveren.inappcall.stateobservers.StateObserver
import com.dalveren.inappcall.stateobservers.outgoingcall.OutgoingCallObservers
import com.dalveren.inappcall.ui.permission.PermissionManager
import com.dalveren.inappcall.util.ErrorLogger
import com.dalveren.internetcall.InternetCallRegistry
import com.dalveren.internetcall.internal.model.InternetCallModel
import com.dalveren.internetcall.internal.model.param.ChannelInfoParams
import com.google.gson.JsonObject
import java.util.UUID

/**
 * The in-app call flow over the signalling server. A call out plays the ringback until the other
 * side answers; a call in starts the incoming call service, which rings. While a call is ongoing
 * the ongoing-call foreground service runs and the media joins the internet call's channel of the call
 * id; both stop when the call ends, by either side.
 * Messages: invite, accept, decline, busy, hangup (and the server's unavailable), each with the call id.
 */
class InAppCallManager(
    private val context: Context,
    private val permissionManager: PermissionManager,
    val interactor: CallInteractor,
    private val repository: CallRepository,
) : CallConnection.Listener {
    /**
     * Null until login, so startCall returns false before then; volatile so a connection set on
     * one thread is seen by any thread that later sends.
     */
    @Volatile
    private var connection: CallConnection? = null

    /** The media of the ongoing call, from the internet call registry. */
    @Volatile
    var media: InternetCallModel? = null
        /**
         * Only the construction-time observer assigns it: a model on ONGOING, null again on ENDED.
         */
        private set

    init {
        // The anonymous observer adds itself to the interactor's list in its own init, so no
        // reference is kept; it is never disposed and follows every call for the manager's
        // lifetime.
        object : StateObserver(interactor) {
            override fun onStateChanged(state: State) {
                if (state == State.ONGOING) {
                    ContextCompat.startForegroundService(context, Intent(context, CallForegroundService::class.java))
                    // The registry hands back the same model for MEDIA_BIZ_ID until it is
                    // released, and the channel is named by the call id, which both sides share
                    // through the invite.
                    media = InternetCallRegistry.obtain(MEDIA_BIZ_ID).also {
                        // The !! throws if the state reaches ONGOING while the interactor holds no
                        // call id.
                        it.joinChannel(ChannelInfoParams(interactor.callId!!, ""))
                    }
                } else if (state == State.ENDED) {
                    context.stopService(Intent(context, CallForegroundService::class.java))
                    // Released and cleared, so media is null between calls.
                    media?.release()
                    media = null
                }
            }
        }
    }

    /** Opens the signed-in user's signalling connection (closing an earlier one). */
    fun login(userId: Long) {
        // Closed before being replaced, so the manager never holds two connections; calling login
        // again with the same id still makes a new one.
        connection?.close()
        connection = repository.connect(userId, this)
    }

    /** Calls [calleeId]; false without the microphone permission, a connection, or while in a call. */
    fun startCall(calleeId: Long): Boolean {
        // The checks run before the interactor is touched, so a refused call leaves its state
        // unchanged.
        val conn = connection ?: return false
        if (!permissionManager.hasCallPermissions()) return false
        // A fresh random UUID names the call; the callee learns it from the invite and echoes it
        // in every reply.
        val callId = UUID.randomUUID().toString()
        if (!interactor.startOutgoing(callId, calleeId)) return false
        // Replaces the outgoing list with one observer that stops the ringback as soon as the
        // state leaves CALLING, whether to ONGOING on accept or to ENDED on decline, busy or
        // hang-up.
        OutgoingCallObservers.observers = mutableListOf(object : StateObserver(interactor) {
            override fun onStateChanged(state: State) {
                if (state != State.CALLING) {
                    RingtonePlayer.INSTANCE.stop()
                    OutgoingCallObserverCleanup().invoke(null)
                }
            }
        })
        // Played only after the state is CALLING and the observer is registered, so any later
        // change of state stops it.
        RingtonePlayer.INSTANCE.play(context, VoipRingtone())
        conn.send(message("invite", calleeId, callId))
        return true
    }

    /** Answers the ringing call. */
    fun accept(): Boolean {
        val callId = interactor.callId
        // The || stops at the state check, so connect runs only while ringing.
        if (interactor.state != State.RINGING || !interactor.connect(callId)) return false
        // Without a connection the interactor still connects locally but no accept reaches the
        // caller.
        connection?.send(message("accept", interactor.remoteUserId, callId))
        return true
    }

    /** Declines the ringing call. */
    fun decline(): Boolean {
        // Declining checks for RINGING here; hangUp has no such check and leaves the decision to
        // interactor.end.
        if (interactor.state != State.RINGING) return false
        return endWith("decline")
    }

    /** Ends the call, calling or ongoing. */
    fun hangUp(): Boolean = endWith("hangup")

    private fun endWith(type: String): Boolean {
        // Both values are read before end runs, so the message carries the ids as they stood
        // during the call.
        val callId = interactor.callId
        val remote = interactor.remoteUserId
        if (!interactor.end(callId)) return false
        connection?.send(message(type, remote, callId))
        return true
    }

    override fun onMessage(message: JsonObject) {
        try {
            // Null when the message has no callId or carries JSON null, which is what message()
            // writes for a null id.
            val callId = message.get("callId")?.takeIf { !it.isJsonNull }?.asString
            // A missing type throws and lands in the catch below; an unknown type matches no
            // branch and is ignored.
            when (message.get("type").asString) {
                "invite" -> {
                    val from = message.get("from").asLong
                    // Example: {"type":"invite","from":42,"callId":"c1"} starts an incoming call
                    // c1 from user 42; an invite without callId throws at the !! and is only
                    // logged.
                    if (interactor.startIncoming(callId!!, from)) {
                        ContextCompat.startForegroundService(context, Intent(context, InAppIncomingCallService::class.java))
                    } else {
                        // When the interactor refuses the invite, the caller gets busy with its
                        // own call id, and its onMessage then ends that call.
                        connection?.send(message("busy", from, callId))
                    }
                }
                "accept" -> if (interactor.state == State.CALLING) interactor.connect(callId)
                "decline", "busy", "unavailable", "hangup" -> interactor.end(callId)
            }
        } catch (e: RuntimeException) {
            // The bad message is logged and dropped; only RuntimeException is caught, so other
            // throwables still propagate.
            ErrorLogger.INSTANCE.logError(e)
        }
    }

    override fun onClosed() {
        // With the connection gone no more messages arrive, so the interactor is told to end with
        // a null call id.
        interactor.end(null)
    }

    /**
     * from is the connection's user id, or 0 without a connection; a null callId becomes JSON
     * null, which the receiver's takeIf turns back into null.
     */
    private fun message(type: String, to: Long, callId: String?) = JsonObject().apply {
        addProperty("type", type)
        addProperty("from", connection?.userId ?: 0L)
        addProperty("to", to)
        addProperty("callId", callId)
    }

    companion object {
        /** The business id under which the in-app call takes its internet call. */
        const val MEDIA_BIZ_ID = 1
    }
}
