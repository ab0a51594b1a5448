/*
 * Passes each switch change to the stub's presenter and tracks it.
 */
package com.dalveren.app.biz.user.ui.auth2.signuplogin.stub.bio

import android.widget.CompoundButton

/** The biometric switch's changes: each sets the stub's biometric status and is tracked. */
class BioSwitchListener(private val stub: BioStub) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Status is updated before tracking; a check tracks "enable_biometric_true".
        stub.presenter.updateBioStatus(isChecked)
        stub.tracker.trackClick("enable_biometric_$isChecked")
    }
}
