/*
 * Reading the path clears it in the redirect service, so a second call gets null. The path's apprl
 * query value is used when present, else the whole path; a missing service or path gives a null
 * route. For example, "home?apprl=cart" yields "cart".
 */
package com.dalveren.app.biz.user.ui.auth2.login

import android.net.Uri
import com.dalveren.app.biz.user.ui.auth2.signuplogin.shared.LoginSuccessHelper
import com.dalveren.app.container.rn.api.RNLoginRedirectService
import com.dalveren.core.servicerouter.ServiceRouter

/**
 * The navigation of a login that a page waits behind: the after-login path ("home?apprl=<route>",
 * set by the login-required route) is taken, once, and its route is what the login goes on to.
 */
class LoginNavigation {
    fun getSuccessParam(): LoginSuccessHelper.SuccessParam {
        val path = ServiceRouter.get(RNLoginRedirectService::class.java)?.getAndClearAfterLoginRedirectPath()
        return LoginSuccessHelper.SuccessParam(path?.let { Uri.parse(it).getQueryParameter("apprl") ?: it })
    }
}
