/*
 * Reuses the login screen's activity frame, swapping in the sign-up view and title. Before the
 * view is built, an auth scenario passed as an extra replaces the one in the nav param.
 */
package com.dalveren.app.biz.user.ui.auth2.signup2

import android.content.Context
import android.content.Intent
import com.dalveren.app.biz.user.ui.auth2.login.BaseLoginView
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam
import com.dalveren.app.biz.user.util.activity.ActivityIntentBuilder
import com.dalveren.vn.R

/** The sign-up screen: the login screen's frame with the sign-up form; a new account is logged in. */
class SignUpActivity : LoginActivity() {
    /**
     * Builder for callers. `navParamBuilder` is lateinit, so reading it before it is assigned
     * throws.
     */
    class IntentBuilder(val context: Context) :
        ActivityIntentBuilder<IntentBuilder>(Intent(context, SignUpActivity::class.java)) {
        var injector: LoginNavParam.Injector? = null
        lateinit var navParamBuilder: SignupNavigator.NavParamBuilder

        fun start() = context.startActivity(intent)
    }

    override fun createView(): BaseLoginView {
        // The sign-up flow's auth scenario, when it gives one, is the one the new account signs up under.
        intent.getStringExtra(SignUpFlow.EXTRA_AUTH_SCENARIO)?.let { getNavParam().authScenario = it }
        // Built after the scenario override, so the view sees the final nav param.
        return SignUpView(this, getNavParam())
    }

    /**
     * Sign-up title in place of the login one.
     */
    override fun getActionBarTitle(): String = getString(R.string.sp_sign_up)
}
