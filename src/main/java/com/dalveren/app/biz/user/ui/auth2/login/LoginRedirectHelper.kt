/*
 * Reports whether a post-login destination is waiting by checking
 * ReactApplication.afterLoginRedirectPath for null; Java callers reach it through the static
 * instance.
 */
package com.dalveren.app.biz.user.ui.auth2.login

import com.dalveren.app.container.rn.react.ReactApplication

/** Whether a login was asked for by a page that waits behind it (an after-login path is set). */
class LoginRedirectHelper {
    fun hasRedirect(): Boolean = ReactApplication.afterLoginRedirectPath != null

    companion object {
        @JvmStatic
        val instance = LoginRedirectHelper()
    }
}
