/*
 * The screen has no layout of its own. onCreate starts the device prompt, and the prompt's
 * callback sets the result, shows a toast and finishes. The result stays at the activity default,
 * canceled, unless the back end answers with error code 0.
 */
package com.dalveren.app.biz.user.ui.auth2.biometric

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.app.biz.user.network.processors.login.AccountBackend
import com.dalveren.app.biz.user.util.activity.ActivityIntentBuilder
import com.dalveren.app.commonbiz.baseui.util.ToastUtils
import com.dalveren.vn.R

/**
 * Turns biometric login on for the logged-in user: the device's biometric prompt, then the back end;
 * the screen closes with OK when both passed.
 */
class EnableBiometricActivity : AppCompatActivity() {
    class IntentBuilder(private val context: Context) :
        ActivityIntentBuilder<IntentBuilder>(Intent(context, EnableBiometricActivity::class.java)) {
        fun scene(scene: String?) = apply { intent.putExtra("scene", scene) }

        fun enableType(enableType: Int) = apply { intent.putExtra("enableType", enableType) }

        fun start() = context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BiometricDevice.authenticate { passed ->
            val answer = if (passed) AccountBackend.enableBiometric(UserSessionManager.instance.userId) else null
            // Error code 0 means the back end turned it on. Any other code shows the back end's
            // message, and a missing message shows an empty toast.
            if (answer?.response?.errcode == 0) {
                ToastUtils.show(R.string.sp_biometric_enabled)
                setResult(RESULT_OK)
            } else if (answer != null) {
                ToastUtils.show(answer.response.err_message ?: "")
            }
            finish()
        }
    }
}
