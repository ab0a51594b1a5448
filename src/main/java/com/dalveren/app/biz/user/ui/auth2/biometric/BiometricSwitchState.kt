/*
 * One mutable object, shared through the companion field, records the switch's last shown value.
 * Calling update with null clears it.
 */
package com.dalveren.app.biz.user.ui.auth2.biometric

/** The biometric switch of the sign-up page as last shown; null while no switch is shown. */
class BiometricSwitchState {
    var enabled: Boolean? = null
        private set

    fun update(enabled: Boolean?) {
        this.enabled = enabled
    }

    companion object {
        @JvmField
        val shared = BiometricSwitchState()
    }
}
