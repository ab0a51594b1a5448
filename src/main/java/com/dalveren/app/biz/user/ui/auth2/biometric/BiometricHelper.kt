package com.dalveren.app.biz.user.ui.auth2.biometric

import android.content.Context
import com.dalveren.app.biz.user.network.processors.login.AccountBackend

/** What the pages ask of biometric login: the device's sensor and the accounts that have it on. */
object BiometricHelper {
    /** Whether this device can take a biometric login. */
    @JvmStatic
    fun isBiometricSupported(context: Context): Boolean = BiometricDevice.isSupported()

    /** Whether biometric login is already on for [userId]. */
    @JvmStatic
    fun isBiometricEnabled(userId: Long): Boolean = AccountBackend.isBiometricEnabled(userId)
}
