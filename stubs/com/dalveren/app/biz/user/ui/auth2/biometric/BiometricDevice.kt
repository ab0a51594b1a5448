package com.dalveren.app.biz.user.ui.auth2.biometric

/**
 * Stand-in for the device's biometric sensor and prompt (device code, not rebuilt). A JVM has no
 * sensor: none is enrolled until [enrolled] is set, and the prompt passes only for an enrolled one.
 */
object BiometricDevice {
    @Volatile
    var enrolled: Boolean = false

    fun isSupported(): Boolean = enrolled

    fun authenticate(result: (Boolean) -> Unit) = result(enrolled)
}
