package com.dalveren.app.biz.user.ui.auth2.signuplogin.connect3rd

import android.app.Activity
import android.content.Intent

/**
 * Stand-in for the third parties' sign-in SDKs (Google, Facebook, WhatsApp, Line, Apple), which are
 * sign-in services and not rebuilt: no SDK is there, so every sign-in answers that it could not run.
 */
object ThirdPartySignIn {
    fun signIn(activity: Activity, provider: String, result: (Boolean) -> Unit) = result(false)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
