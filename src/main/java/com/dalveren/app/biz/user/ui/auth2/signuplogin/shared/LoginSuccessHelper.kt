/*
 * Passes a navigation's redirect path to a success view's onLoginSuccess.
 */
package com.dalveren.app.biz.user.ui.auth2.signuplogin.shared

/** Ends a login that came with a navigation: the success view, then the page the navigation asks for. */
object LoginSuccessHelper {
    /** Where a login goes on to: the after-login path, null for none. */
    class SuccessParam(val redirectPath: String?)

    /**
     * Only redirectPath is passed on; a null path means no page is opened after login.
     */
    @JvmStatic
    fun handle(view: LoginSuccessView, param: SuccessParam) = view.onLoginSuccess(param.redirectPath)
}
