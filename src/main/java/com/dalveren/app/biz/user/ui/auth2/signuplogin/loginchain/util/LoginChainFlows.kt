/*
 * Holds two process-wide flags, one for the feature toggles and one for the RN config. Each flag
 * starts as Waiting and can be set to Updated. Readers can take the current value or collect
 * changes.
 */
package com.dalveren.app.biz.user.ui.auth2.signuplogin.loginchain.util

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The login chain's state flows: whether the feature toggles and the RN config that the login
 * chain reads have been updated since the start (set by the user part's bus subscriber).
 */
class LoginChainFlows {
    sealed class State {
        object Waiting : State()

        object Updated : State()
    }

    companion object {
        /**
         * JvmField makes these plain static fields for Java callers.
         */
        @JvmField
        val featureToggleState: MutableStateFlow<State> = MutableStateFlow(State.Waiting)

        @JvmField
        val rnConfigState: MutableStateFlow<State> = MutableStateFlow(State.Waiting)
    }
}
