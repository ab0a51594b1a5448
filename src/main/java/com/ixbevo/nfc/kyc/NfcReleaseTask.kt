package com.ixbevo.nfc.kyc

import android.app.Activity
import android.nfc.NfcAdapter
import androidx.lifecycle.LifecycleOwner
import com.ixbevo.nfc.kyc.util.NfcKycLogger

class NfcReleaseTask(
    private val activity: Activity,
    private val manager: NfcKycManager
) : Runnable {
    override fun run() {
        // Remove LifeCycleObserver
        try {
            // The lifecycle observer is removed only from activities implementing that lifecycle
            // owner type.
            if (activity is LifecycleOwner) {
                manager.lifecycleObserver.removeFrom(activity)
            }

            // Guarded by nfcActive so repeated runs do not disable dispatch or cancel the timer
            // twice.
            if (manager.nfcActive) {
                val nfcS = manager.nfcSession()
                NfcAdapter.getDefaultAdapter(activity)?.disableForegroundDispatch(activity)
                nfcS.timer.cancel()

                manager.nfcActive = false
            }
        } catch (e: Exception) {
            NfcKycLogger.logError("NfcKycManager", "releaseNfc ERROR.", e)
        }
    }
}
