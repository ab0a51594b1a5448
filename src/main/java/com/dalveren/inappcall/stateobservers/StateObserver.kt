/*
 * Base for call-state listeners: each instance adds itself to the interactor's observers on
 * construction and stays until dispose.
 */
package com.dalveren.inappcall.stateobservers

import com.dalveren.inappcall.domain.interactor.CallInteractor

/** Follows the call's state until disposed. */
abstract class StateObserver(private val interactor: CallInteractor) {
    init {
        // Runs during construction, so making a subclass object is enough to start observing.
        interactor.observers.add(this)
    }

    abstract fun onStateChanged(state: CallInteractor.State)

    fun dispose() {
        interactor.observers.remove(this)
    }
}
