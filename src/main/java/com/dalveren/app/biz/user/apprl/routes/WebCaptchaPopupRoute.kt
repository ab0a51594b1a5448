package com.dalveren.app.biz.user.apprl.routes

import android.app.Activity
import android.net.Uri
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.ActivityRoute
import com.dalveren.app.biz.user.ui.auth2.captcha.WebCaptchaPopupActivity
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.routing.AppRL
import com.dalveren.navigator.routing.path.RoutePath
import com.dalveren.navigator.routing.path.SimpleRoutePath
import com.dalveren.app.container.web.api.WebPageService
import com.dalveren.app.container.web.WebPageHost
import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.app.infra.AppConfig
import com.dalveren.core.servicerouter.ServiceRouter

/**
 * Route for the web captcha popup: navigate builds the captcha page URL from the route JSON and
 * opens it in WebCaptchaPopupActivity.
 */
class WebCaptchaPopupRoute : ActivityRoute() {
    override fun getActivityClass(): Class<out Activity> {
        return WebCaptchaPopupActivity::class.java
    }

    override fun usesCustomNavigation(): Boolean {
        return true
    }

    override fun getPath(): RoutePath {
        return SimpleRoutePath("WEB_CAPTCHA_POPUP")
    }

    /**
     * The incoming json is mutated: the event-bus flag and any legacy key it rewrites are removed
     * before the rest is copied into the query.
     */
    override fun navigate(activity: Activity?, appRL: AppRL?, json: JsonObject?, supportSlide: Boolean, isPop: Boolean) {
        var isUseEventBus = false
        val ub = Uri.parse("${AppConfig.getBaseUrl()}verify/captcha/popup").buildUpon().appendQueryParameter("__mobile__", "1")
        if (json != null) {
            // A missing or non-boolean flag throws here and falls back to false; the key is then
            // left in json and copied as a query parameter.
            isUseEventBus = try {
                val value = json.get(IS_USE_EVENT_BUS).asBoolean
                json.remove(IS_USE_EVENT_BUS)
                value
            } catch (e: Exception) {
                // No log
                false
            }

            // Legacy camelCase keys are renamed to their snake_case form unless the snake_case key
            // is already present, in which case both go through unchanged.
            if (json.has(APP_KEY) && !json.has(APP_KEY_V2)) {
                try {
                    ub.appendQueryParameter(APP_KEY_V2, json.get(APP_KEY).asString)
                    // Removed only after a successful append so the loop below does not add it a
                    // second time under its old name.
                    json.remove(APP_KEY)
                } catch (e: Exception) {
                    // No log
                }
            }

            if (json.has(CAPTCHA_ID) && !json.has(CAPTCHA_ID_V2)) {
                try {
                    ub.appendQueryParameter(CAPTCHA_ID_V2, json.get(CAPTCHA_ID).asString)
                    json.remove(CAPTCHA_ID)
                } catch (e: Exception) {
                    // No log
                }
            }

            // Values that are not JSON primitives (objects, arrays, null) throw from asString and
            // are skipped.
            for (entry in json.entrySet()) {
                try {
                    ub.appendQueryParameter(entry.key, entry.value.asString)
                } catch (ignored: Exception) {
                    // No log
                }
            }
        }

        val params = JsonObject()
        params.addProperty("url", ub.build().toString())
        params.addProperty("IS_USE_EVENT_BUS", isUseEventBus)

        // When the caller is the web page activity, pull-to-refresh is turned on before the popup
        // opens over it.
        ServiceRouter.get(WebPageService::class.java)?.takeIf { service ->
            service.webPageActivityClass?.isInstance(activity) == true
        }?.also {
            (activity as? WebPageHost)?.setPullToRefreshEnabled(true)
        }

        UserServiceLocator.get()
            .navigator()
            .open(activity, params, NavigationPath.of(WebCaptchaPopupActivity::class.java))
    }

    companion object {
        private const val APP_KEY_V2 = "app_key"
        private const val APP_KEY = "appKey"
        private const val CAPTCHA_ID_V2 = "captcha_id"
        private const val CAPTCHA_ID = "captchaId"
        private const val IS_USE_EVENT_BUS = "__isUseEventBus__"
    }
}
