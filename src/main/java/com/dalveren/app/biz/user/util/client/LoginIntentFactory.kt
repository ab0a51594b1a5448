/*
 * Builds an explicit intent from the calling activity to one of two login activities, choosing
 * between them from the stored login data, and attaches a LoginNavParam extra.
 */
package com.dalveren.app.biz.user.util.client

import android.app.Activity
import android.content.Intent
import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity
import com.dalveren.app.biz.user.ui.auth2.login.relogin.ReloginActivity
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam
import com.dalveren.navigator.routing.AppRL
import com.google.gson.JsonObject

/**
 * The intent of the login screen that a route needing a session opens, the route's path as its source:
 * the relogin screen when an account logged in on this device before, else the login screen.
 */
object LoginIntentFactory {
    @JvmStatic
    fun create(activity: Activity, appRL: AppRL?, json: JsonObject?, supportSlide: Boolean): Intent {
        // any stops at the first entry whose loginId is non-null; an empty list gives false, so a
        // device with no stored logins goes to LoginActivity.
        val known = UserServiceLocator.getAppComponent().accountStore.loginDataList.any { it.loginId != null }
        // A null appRL leaves fromSource null in the built param.
        return Intent(activity, if (known) ReloginActivity::class.java else LoginActivity::class.java)
            .putExtra("loginNavParam", LoginNavParam.Builder(null).apply { fromSource = appRL?.path }.build())
    }
}
