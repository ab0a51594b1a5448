/*
 * Builds the sign-up screen's intent builder and attaches a param builder to it. Route values set
 * on the param builder pass through to a LoginNavParam.Builder, and build() writes them into the
 * holder's intent and returns the holder.
 */
package com.dalveren.app.biz.user.ui.auth2.signup2

import android.app.Activity
import com.dalveren.app.biz.user.api.ui.auth2.signup2.SignupConfig
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam

/** Opens the sign-up screen from a route, with the login navigation param [loginNavParam] as its seed. */
class SignupNavigator(val config: SignupConfig, val loginNavParam: LoginNavParam?) {
    fun create(activity: Activity): SignUpActivity.IntentBuilder =
        SignUpActivity.IntentBuilder(activity).also {
            // A null loginNavParam falls back to LoginNavParam.EMPTY, so the builder always has a
            // seed.
            it.navParamBuilder = NavParamBuilder(it, loginNavParam ?: LoginNavParam.EMPTY)
        }

    /** The sign-up's navigation param under the routes' names; build() puts it into the screen's intent. */
    class NavParamBuilder(private val holder: SignUpActivity.IntentBuilder, param: LoginNavParam) {
        /**
         * The three properties below are delegated to this builder's properties, so setting
         * fromSignInPage sets its isFromSignInPage.
         */
        private val builder = LoginNavParam.Builder(holder, param)
        var acquisitionSource by builder::acquisitionSource
        var fromSignInPage by builder::isFromSignInPage
        var originalEntrance by builder::fromSource

        /**
         * Returns the same intent builder it was made with, so calls can chain on after build().
         */
        fun build(): SignUpActivity.IntentBuilder = holder.also { builder.putInto() }
    }
}
