package com.dalveren.app.biz.user.util.client

import android.app.Activity
import android.content.Intent
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam
import com.dalveren.navigator.routing.AppRL
import com.google.gson.JsonObject

/** The intent of the login screen that a route needing a session opens; the route's path is its source. */
object LoginIntentFactory {
    @JvmStatic
    fun create(activity: Activity, appRL: AppRL?, json: JsonObject?, supportSlide: Boolean): Intent =
        Intent(activity, LoginActivity::class.java)
            .putExtra("loginNavParam", LoginNavParam.Builder(null).apply { fromSource = appRL?.path }.build())
}
