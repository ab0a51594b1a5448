package com.dalveren.app.biz.user.apprl.routes.base

import android.app.Activity
import android.net.Uri
import com.google.gson.JsonObject
import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.app.biz.user.util.client.LoginIntentFactory
import com.dalveren.app.container.rn.api.RNLoginRedirectService
import com.dalveren.commonbase.apprl.routes.base.RouteInterceptor
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.routing.AppRL

/**
 * Interceptor that sends logged-out users to login and lets the route continue only when a session
 * exists.
 */
class LoginRequiredRoute : RouteInterceptor {
    override fun isEnabled(): Boolean = true
    override fun intercept(
        activity: Activity?,
        appRL: AppRL?,
        json: JsonObject?,
        supportSlide: Boolean,
        isPop: Boolean
    ): Boolean {
        // Returning false lets the original route run.
        if (UserServiceLocator.get().userManager().isLoggedIn()) {
            return false
        }
        ServiceRouter.get(RNLoginRedirectService::class.java)?.apply {
            // The original AppRL is URL-encoded into the home path so the RN login flow can resume
            // it; appRL must be non-null here.
            setAfterLoginRedirectPath("home?apprl=${Uri.encode(appRL!!.url)}")
        }
        activity?.startActivity(
            LoginIntentFactory.create(activity, appRL, json, supportSlide)
        )
        // True means the route is consumed and the target is not opened now.
        return true
    }
}
