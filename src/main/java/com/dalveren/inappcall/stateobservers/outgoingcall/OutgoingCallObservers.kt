/*
 * Holds the outgoing call's observers, null until startCall assigns the list; @JvmField exposes a
 * plain field to Java.
 */
package com.dalveren.inappcall.stateobservers.outgoingcall

import com.dalveren.inappcall.stateobservers.StateObserver

/** The observers of the outgoing call, disposed when it ends. */
object OutgoingCallObservers {
    @JvmField
    var observers: MutableList<StateObserver>? = null
}
