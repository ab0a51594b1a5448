/*
 * Receives the biometric switch's visibility from its stub.
 */
package com.dalveren.app.biz.user.ui.auth2.signuplogin.stub.bio

/** Told by the biometric switch's stub whether the switch is shown. */
interface BioVisibilityCallback {
    fun notifyBioVisible(visible: Boolean)
}
