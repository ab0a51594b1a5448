/*
 * A presenter reaches its page only through this interface. It uses the activity and navigator to
 * leave the page and the loading calls to show progress. isSignUpPage tells sign-up pages from
 * login pages, and the click methods answer the page's third-party login buttons.
 */
package com.dalveren.app.biz.user.ui.auth2

import android.app.Activity
import com.dalveren.app.biz.user.ui.auth2.signuplogin.shared.LoginSuccessView
import com.dalveren.app.commonbiz.baseui.ui.common.ProgressView
import com.dalveren.app.commonbiz.baseutils.util.Navigator

/** What the auth presenters ask of a login or sign-up view. */
interface AuthContract {
    val activity: Activity
    val navigator: Navigator
    val progress: ProgressView
    val onLoginSuccessView: LoginSuccessView

    fun showLoading()

    fun hideLoading()

    fun closePage()

    fun isSignUpPage(): Boolean

    fun onGoogleLoginClicked()

    fun onFacebookLoginClicked()

    fun onWhatsAppLoginClicked(isForSeller: Boolean)

    fun onLineLoginClicked()

    fun onAppleLoginClicked()
}
