/*
 * Answers, after login, whether biometric login should be switched on, based on the attached
 * biometric stub.
 */
package com.dalveren.app.biz.user.ui.auth2.signuplogin.shared

import com.dalveren.app.biz.user.ui.auth2.signuplogin.stub.bio.BioStub

/** The state of a sign-up or login page that is read once the account is in: its biometric switch. */
class LoginStateHolder {
    /**
     * Writable only through attachBioStub. While null, isBioToBeEnabled is false.
     */
    var bioStub: BioStub? = null
        private set

    /**
     * Enabling needs both isBioVisible and a bioStatus equal to the text "true".
     */
    fun attachBioStub(stub: BioStub) {
        bioStub = stub
    }

    /** The biometric switch was shown and left on: biometric login is to be turned on for the account. */
    fun isBioToBeEnabled(): Boolean = bioStub?.let { it.isBioVisible && it.bioStatus == "true" } == true
}
