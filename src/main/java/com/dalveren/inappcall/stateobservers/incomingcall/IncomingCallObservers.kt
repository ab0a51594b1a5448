/*
 * Holds the incoming call's observers, null until InAppIncomingCallService's onCreate assigns the
 * list; @JvmField exposes a plain field to Java.
 */
package com.dalveren.inappcall.stateobservers.incomingcall

import com.dalveren.inappcall.stateobservers.StateObserver

/** The observers of the ringing incoming call, disposed when its service ends. */
object IncomingCallObservers {
    @JvmField
    var observers: MutableList<StateObserver>? = null
}
