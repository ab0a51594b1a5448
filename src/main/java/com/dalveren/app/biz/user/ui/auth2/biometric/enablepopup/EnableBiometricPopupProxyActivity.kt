/*
 * The activity only hosts a dialog. onCreate checks device support, builds the tracking info and
 * shows the dialog, and dismissing the dialog finishes the activity. Button clicks go to
 * EnablePopupButtonCallback, which gets the support flag, the tracking info and this activity.
 */
package com.dalveren.app.biz.user.ui.auth2.biometric.enablepopup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.app.biz.user.ui.auth2.biometric.BiometricDevice
import com.dalveren.app.commonbiz.baseui.ui.dialog.DialogUtils
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.vn.R
import com.google.gson.JsonObject
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * The popup that offers biometric login for the scene it is opened with: on a device that supports
 * it, "enable now" or "later"; else only "OK". The screen closes with the popup.
 */
class EnableBiometricPopupProxyActivity : AppCompatActivity() {
    class PopupParam(@JvmField val scene: String?)

    @JvmField
    var dialogRef: Reference<MaterialDialog>? = null

    fun getPopupParam(): PopupParam = PopupParam(intent.getStringExtra("scene"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Support decides the tracking section, the message and the buttons. A supported device
        // gets "later" and "enable now"; an unsupported one passes 0 in the negative button's
        // place and "OK" as the positive button.
        val supported = BiometricDevice.isSupported()
        val tracking = PopupTrackingInfo("biometric_popup", if (supported) "device_support" else "device_not_support",
            JsonObject().apply { addProperty("scene", getPopupParam().scene) })
        val dialog = DialogUtils.showDialog(this, R.string.sp_biometric_popup_title,
            if (supported) R.string.sp_biometric_popup_supported else R.string.sp_biometric_popup_not_supported,
            if (supported) R.string.sp_label_later else 0, if (supported) R.string.sp_biometric_enable_now else R.string.sp_label_ok,
            EnablePopupButtonCallback(supported, tracking, this), false)
        dialog.setOnDismissListener { finish() }
        // The dialog is held weakly, so this field does not keep it alive after the activity lets
        // go of it.
        dialogRef = WeakReference(dialog)
    }

    companion object {
        @JvmField
        val requestCode = 1001
    }
}
