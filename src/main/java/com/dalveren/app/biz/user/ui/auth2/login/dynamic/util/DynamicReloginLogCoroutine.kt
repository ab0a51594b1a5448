package com.dalveren.app.biz.user.ui.auth2.login.dynamic.util

import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import com.dalveren.app.biz.user.util.tracker.userengine.ex.UserEngineErrorEvent
import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.app.network.http.cookie.CookieItem
import okhttp3.Request
import okhttp3.Response

/**
 * Cookie 日志：按采样检查无效的会话 Cookie，并记录指定接口的设备 Cookie
 */
class DynamicReloginLogCoroutine(private val request: Request, private val response: Response) {

    fun log() {
        // Only GET and POST requests are inspected; all others are ignored.
        if (request.method !in DynamicReloginCookieConfig.GET_POST_METHODS) {
            return
        }

        val cookieHeader = request.header("cookie")
        // log invalid cookie
        if (DynamicReloginCookieConfig.LOGGING_ENABLED) {
            var logged = false
            val allCookies = if (cookieHeader != null) {
                cookieHeader.split(";").map { it.trim() }.let { cookies ->
                    val listOf = cookies.filter {
                        if (it.startsWith("shopee_token")) {
                            val split = it.substring("shopee_token".length + 1)
                            // The value is read after the name plus one character, which assumes
                            // the form "shopee_token=value". If several shopee_token entries are
                            // sent, the last one decides.
                            logged = !DynamicReloginCookieConfig.isPlaceholderValue(split)
                        }
                        DynamicReloginCookieConfig.SESSION_COOKIE_NAMES.any { name -> it.startsWith(name) }
                    }.map {
                        // This assumes every matched cookie contains "="; with no "=", indexOf
                        // returns -1 and substring throws.
                        val split = it.indexOf("=")
                        val name = it.substring(0, split)
                        val value = it.substring(split + 1)
                        CookieItem(name, value)
                    }
                    listOf
                }
            } else {
                emptyList()
            }

            // The check only runs when a real shopee_token was sent and at least one of the two
            // session cookies is missing from the header.
            if (logged && (allCookies.isEmpty() || allCookies.size != DynamicReloginCookieConfig.SESSION_COOKIE_NAMES.size)) {
                // SPC_EC 与 SPC_ST 的值均无效时进行打点
                val ecCookie = allCookies.filter { it.name == "SPC_EC" }
                val stCookie = allCookies.filter { it.name == "SPC_ST" }
                // all() is true on an empty list, so a cookie that is absent counts as invalid
                // here.
                val emptyEC = ecCookie.all { DynamicReloginCookieConfig.isPlaceholderValue(it.value) }
                val emptySt = stCookie.all { DynamicReloginCookieConfig.isPlaceholderValue(it.value) }
                if (emptyEC && emptySt) {
                    val loggedIn = UserServiceLocator.userManager().isLoggedIn()
                    BindPhoneTracker.userEngineLogger().e(
                        UserEngineErrorEvent(
                            "invalid SPC cookie, $loggedIn: ${request.url}"
                        )
                    )
                }
            }
        }

        // 原始 Cookie 日志（只记录 REFRESH_PATHS 中的请求）
        val url = request.url.toUrl()
        // Matching is a case-insensitive substring test on the full URL, so query strings can
        // match as well.
        val shouldLog = DynamicReloginCookieConfig.REFRESH_PATHS.any {
            url.toString().contains(it, ignoreCase = true)
        }

        if (!shouldLog) return

        val requestCookies = cookieHeader
            ?.split(";")
            ?.map { it.trim() }
            ?.filter { cookie ->
                DynamicReloginCookieConfig.DEVICE_COOKIE_NAMES.any { cookie.startsWith(it) }
            }

        BindPhoneTracker.debugLogger().log("[cookie] ${url.path}: $requestCookies")

        // Set-Cookie lines are logged whole, with attributes, and only those whose name starts
        // with a device cookie name.
        val responseCookies = response.headers("set-cookie")
            .filter { cookie ->
                DynamicReloginCookieConfig.DEVICE_COOKIE_NAMES.any { cookie.startsWith(it) }
            }

        BindPhoneTracker.debugLogger().log("[cookie] ${url.path}: $responseCookies")
    }
}
