package com.dalveren.app.biz.user.cookie

import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.app.biz.user.util.toggle.user.UserToggles
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import com.dalveren.app.infra.AppConfig
import com.dalveren.app.infra.utils.DeviceUtil

/**
 * Hooks into cookie reads and writes, feeding the loss sentry and keeping shopee_token aligned
 * with the session token.
 */
object CookieInterceptor {

    /**
     * Feeds the cookie string to [CookieLossSentry] and, when enabled, replaces a
     * `shopee_token` value that differs from the current session token.
     */
    @JvmStatic
    fun interceptGetCookie(
        url: String?,
        cookieString: String?
    ): String? {
        // On unsupported devices cookies pass through untouched and the sentry is not fed.
        if (!DeviceUtil.isSupported()) return cookieString
        if (url != null) {
            try {
                // Sentry failures are logged so they never change the returned cookie string.
                CookieLossSentry.observe(url, cookieString)
            } catch (t: Throwable) {
                CookieLossSentry.logger.error(t, "Exception at CookieLossSentry.observe")
            }
        }

        var result = cookieString
        kotlin.runCatching {
            // AppConfig.domain!! throws when unset; runCatching catches it and the original string
            // is returned.
            if (UserToggles.getToggle("073d214200447b8d97154821807c8dee89b28a432b51cee8df1188c76af835e1", false).isEnabled() &&
                url != null && cookieString != null && url.contains(AppConfig.domain!!) && cookieString.contains("shopee_token=")
            ) {
                val cookieArray = cookieString.split(";")
                if (cookieArray.isEmpty()) {
                    return@runCatching
                }

                // With no session the token becomes the literal "null", which the sentry itself
                // treats as an empty value.
                val shopeeToken = UserSessionManager.getToken() ?: "null"
                cookieArray.forEach { subCookie ->
                    subCookie.trim().also { trimmedCookie ->
                        if (trimmedCookie.startsWith("shopee_token=") && !trimmedCookie.endsWith(shopeeToken)) {
                            result = result?.replace(trimmedCookie, "shopee_token=${shopeeToken}")
                        }
                    }
                }
            }
        }.getOrElse { e ->
            BindPhoneTracker.userEngineLogger.error(e, "Exception at interceptGetCookie")
        }
        return result
    }

    /**
     * Returns true only for a shopee_token write on the app domain that neither expires at epoch
     * nor sets a domain attribute; false everywhere else, including on exceptions.
     */
    @JvmStatic
    fun interceptSetCookie(url: String?, cookieValue: String?): Boolean {
        if (!DeviceUtil.isSupported()) return false

        kotlin.runCatching {
            if (UserToggles.getToggle("073d214200447b8d97154821807c8dee89b28a432b51cee8df1188c76af835e1", false).isEnabled() &&
                url != null && cookieValue != null &&
                url.contains(AppConfig.domain!!) && cookieValue.contains("shopee_token=")
            ) {
                // The epoch checks need the trailing ';', so an expiry attribute at the end of the
                // string is not matched.
                val shouldChange = !cookieValue.contains("expires=Thu, 01 Jan 1970 00:00:00 GMT;") &&
                                !cookieValue.contains("Expires=Thu, 01 Jan 1970 00:00:00 GMT;") &&
                                !cookieValue.contains("domain=") &&
                                !cookieValue.contains("Domain=")
                return shouldChange
            }
        }.getOrElse { e ->
            BindPhoneTracker.userEngineLogger.error(e, "Exception at interceptSetCookie")
        }
        return false
    }
}
