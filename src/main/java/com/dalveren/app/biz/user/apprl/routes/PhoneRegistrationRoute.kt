package com.dalveren.app.biz.user.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.biz.user.api.ui.auth2.signup2.SignupConfig
import com.dalveren.app.biz.user.ui.auth2.signup2.SignupNavigator
import com.dalveren.app.container.web.protocol.PhoneRegistrationData
import com.dalveren.app.infra.utils.GsonUtils2
import com.dalveren.app.infra.utils.apprl.routes.base.BaseRoute
import com.dalveren.navigator.json.JsonSerializer
import com.dalveren.navigator.routing.AppRL
import com.dalveren.navigator.routing.path.RoutePath
import com.dalveren.navigator.routing.path.SimpleRoutePath

/**
 * Route with no fixed activity: createIntent builds the signup intent itself and fills it from the
 * JSON payload.
 */
class PhoneRegistrationRoute : BaseRoute() {
    override fun getActivityClass(): Class<out Activity>? = null
    override fun getPath(): RoutePath? = SimpleRoutePath("PHONE_REGISTRATION")
    override fun getPriority(): Int = 1
    override fun createIntent(
        activity: Activity?,
        appRL: AppRL?,
        json: JsonObject?,
        isPop: Boolean
    ): Intent? {
        // Returns null, so nothing is opened, when the JSON cannot be mapped to
        // PhoneRegistrationData.
        val data = GsonUtils2.fromJsonElement(JsonSerializer.gson, json, PhoneRegistrationData::class.java) ?: return null
        // Requires a non-null activity; a null one throws.
        val holder = SignupNavigator(SignupConfig(), null).create(activity!!)
        // Clear-top is set on the holder's intent before the builder produces the final intent
        // from that holder.
        holder.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val builder = holder.navParamBuilder
        builder.acquisitionSource = data.acquisitionSource
        builder.fromSignInPage = data.isFromSignInPage
        builder.originalEntrance = data.fromSource
        return builder.build().intent
    }
}
