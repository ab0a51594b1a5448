package com.dalveren.app.biz.user.ui.auth2.signuplogin.stub.bio

import com.dalveren.app.biz.user.ui.auth2.biometric.BiometricSwitchState
import com.dalveren.app.biz.user.ui.auth2.util.AbstractViewPresenter

class BioPresenter : AbstractViewPresenter<BioStub>() {
    var biometricAvailable: Boolean? = null
    var biometricEnabled: Boolean? = null

    /**
     * Also pushes the switch value to the shared switch state before deriving the status.
     */
    fun updateBioStatus(enabled: Boolean?) {
        BiometricSwitchState.shared.update(enabled)
        // Order matters: no hardware wins, then an already-enabled account, then the switch value;
        // a null switch gives a null status.
        val bioStatus = when {
            biometricAvailable == false -> "no_biometric"
            biometricEnabled != null -> when {
                biometricEnabled == true -> "bio_enabled"
                enabled == true -> "true"
                enabled == false -> "false"
                else -> null
            }
            enabled == true -> "true"
            enabled == false -> "false"
            else -> null
        }
        view.bioStatus = bioStatus
    }

    /**
     * Reads the switch as currently shown; null if the views are not bound.
     */
    override fun syncWithSwitch() {
        updateBioStatus(view.binding?.switchEnableBio?.isChecked)
    }
}
