package com.dalveren.app.biz.user.ui.auth2.signuplogin.shared

/** What a login or sign-up page does once the user is logged in. */
interface LoginSuccessView {
    /** The session's user is logged in; [redirectPath], when given, is opened after the page. */
    fun onLoginSuccess(redirectPath: String? = null)

    /** A login that the page did not start itself (biometrics, a third party) passed for [userId]. */
    fun onAuthSuccess(userId: Long, method: String, isNewCreate: Boolean)
}
