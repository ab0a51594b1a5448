package com.ixbevo.nfc.kyc.addon.impl

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import com.zenrador.ekyc.nfc.build_in.model.ResultCode
import com.ixbevo.nfc.kyc.NfcKycManager
import com.ixbevo.nfc.kyc.addon.NfcKycDelegate
import com.ixbevo.nfc.kyc.addon.ReadCallback
import com.ixbevo.nfc.kyc.addon.proto.ReadICCardInfoRequest
import com.ixbevo.nfc.kyc.util.NfcKycLogger

/**
 * Handles NFC and it's functionalities.
 */
class NfcKycAddonImpl2 : NfcKycDelegate {

    /**
     * The manager is created only on first use, so NFC work is deferred until a delegate method is
     * called.
     */
    private val managerLazy = lazy { NfcKycManager() }

    override fun onCreate(activity: Activity) {
        managerLazy.value.enableNfc(activity)
    }

    override fun onDestroy(activity: Activity) {
        managerLazy.value.disableNfc(activity)
    }

    override fun checkNfcStatus(activity: Activity): ResultCode {
        val manager = managerLazy.value
        var result = ResultCode.UNKNOWN

        // Exceptions leave result as UNKNOWN rather than propagating to the caller.
        try {
            val session = manager.nfcSession()
            val nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
            result = when {
                // A null adapter means the device has no NFC hardware; a present but disabled
                // adapter reports NFC_IS_OFF.
                nfcAdapter == null -> {
                    ResultCode.ERROR_CODE_UN_SUPPORT_NFC
                }
                !nfcAdapter.isEnabled -> {
                    ResultCode.NFC_IS_OFF
                }
                else -> {
                    ResultCode.NFC_IS_AVAILABLE
                }
            }
        } catch (e: Exception) {
            NfcKycLogger.logError("NfcKycManager", "detectNFCAvailable ERROR.", e)
        }
        NfcKycLogger.log("NfcKycManager", "checkNFCAvailable=$result", false)

        return result
    }

    override fun onActivityResult(activity: Activity, data: Intent?) {
        managerLazy.value.handleIntent(activity, data)
    }

    override fun readICCard(
        activity: Activity,
        request: ReadICCardInfoRequest,
        callback: ReadCallback?
    ) {
        // No log callback is passed, so reading runs without progress logs.
        managerLazy.value.readCard(activity, request, callback, null)
    }
}
