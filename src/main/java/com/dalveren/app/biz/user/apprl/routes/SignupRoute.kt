package com.dalveren.app.biz.user.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.ActivityRoute
import com.dalveren.app.biz.user.api.ui.auth2.signup2.SignupConfig
import com.dalveren.app.biz.user.apprl.helpers.UserRoutePath
import com.dalveren.app.biz.user.ui.auth2.signup2.SignupNavigator
import com.dalveren.navigator.routing.AppRL
import com.dalveren.navigator.routing.path.RoutePath

/**
 * Opens the default signup screen; the route JSON and AppRL are ignored.
 */
class SignupRoute : ActivityRoute() {
    override fun getActivityClass(): Class<out Activity>? = null
    override fun getPath(): RoutePath? = UserRoutePath("SIGNUP")
    /**
     * activity must be non-null, or this throws.
     */
    override fun createIntent(
        activity: Activity?,
        appRL: AppRL?,
        json: JsonObject?,
        isPop: Boolean
    ): Intent = SignupNavigator(
        SignupConfig(),
        null
    ).create(activity!!).intent
}
