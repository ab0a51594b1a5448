package com.dalveren.app.biz.user.ui.auth2.signup2

import android.content.Context
import com.dalveren.app.biz.user.api.ui.auth2.signup2.SignUpParam

/** A sign-up started from a login page: its builder opens the sign-up screen with the sign-up's param. */
class SignUpFlow(val params: SignUpParam) {
    fun createBuilder(context: Context): SignUpActivity.IntentBuilder =
        SignUpActivity.IntentBuilder(context).apply {
            params.authScenario?.let { intent.putExtra(EXTRA_AUTH_SCENARIO, it) }
        }

    companion object {
        const val EXTRA_AUTH_SCENARIO = "signUpAuthScenario"
    }
}
