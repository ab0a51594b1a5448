/*
 * A synchronized state machine. New calls start only from IDLE or ENDED, connect moves a CALLING
 * or RINGING call with the same id to ONGOING, and end moves any busy state to ENDED. Fields are
 * volatile so reads outside the lock see the latest values, and observers are notified while the
 * lock is held, in the order they were added.
 */
package com.dalveren.inappcall.domain.interactor

import com.dalveren.inappcall.stateobservers.StateObserver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The state of the one call the app may be in: none, calling out (the other side rings), ringing
 * (a call comes in), ongoing, ended. Each step is taken only from the states it follows; every
 * change is told to the state observers.
 */
class CallInteractor {
    enum class State { IDLE, CALLING, RINGING, ONGOING, ENDED }

    /**
     * Copy-on-write, so observers may be added or removed while a change is being delivered.
     */
    val observers: MutableList<StateObserver> = CopyOnWriteArrayList()

    @Volatile
    var state = State.IDLE
        private set

    @Volatile
    var callId: String? = null
        private set

    @Volatile
    var remoteUserId = 0L
        private set

    /**
     * ENDED counts as free, so a new call can start right after one ends without a reset to IDLE.
     */
    private fun isFree() = state == State.IDLE || state == State.ENDED

    @Synchronized
    fun startOutgoing(callId: String, remoteUserId: Long): Boolean = start(callId, remoteUserId, State.CALLING)

    @Synchronized
    fun startIncoming(callId: String, remoteUserId: Long): Boolean = start(callId, remoteUserId, State.RINGING)

    private fun start(callId: String, remoteUserId: Long, next: State): Boolean {
        if (!isFree()) return false
        // Id and peer are set before the move, so observers already see the new call's values.
        this.callId = callId
        this.remoteUserId = remoteUserId
        moveTo(next)
        return true
    }

    /** The call is answered (by the other side when calling, by this user when ringing). */
    @Synchronized
    fun connect(callId: String?): Boolean {
        // The id must match exactly. For example, while RINGING for id a, connect with a moves to
        // ONGOING, but connect with b, or a second connect with a, returns false.
        if (callId != this.callId || (state != State.CALLING && state != State.RINGING)) return false
        moveTo(State.ONGOING)
        return true
    }

    /** Ends the call of [callId] (any call when null); false when there is none. */
    @Synchronized
    fun end(callId: String?): Boolean {
        // A null id ends whichever call is busy; ending a call that is already ENDED returns
        // false, so observers hear ENDED once.
        if (isFree() || (callId != null && callId != this.callId)) return false
        moveTo(State.ENDED)
        return true
    }

    private fun moveTo(next: State) {
        state = next
        // An observer that throws stops the loop, and the exception leaves the calling method
        // after the state has already changed.
        observers.forEach { it.onStateChanged(next) }
    }
}
