package com.dalveren.app.bridges.rn.register

import com.facebook.react.bridge.ReactApplicationContext
import com.google.gson.JsonObject
import com.dalveren.addon.cookies.impl.CookiesModule
import com.dalveren.addon.cookies.impl.interceptor.CookiesInterceptor
import com.dalveren.app.network.api.NetworkApi
import com.dalveren.luban.LuBanSDK
import java.net.URI
import java.util.regex.Pattern

class AppCookiesModule(
    context: ReactApplicationContext,
    interceptor: CookiesInterceptor
) : CookiesModule(context, interceptor) {
    override fun getCookies(url: String): JsonObject {
        NetworkApi.getNetworkConfig()?.setSyncCookies(true)
        val mutableStringMap = JsonObject()
        try {
            val cookies =
                cookieHandler.get(URI(url), hashMapOf())["Cookie"]
                    ?.firstOrNull()
                    ?.split(*charArrayOf(';'))
                    ?.mapNotNull {
                        it.trim().replace(" ", "").split(Pattern.compile("="), 2)
                            .takeIf { it0 -> it0.size > 1 }
                    } ?: return mutableStringMap
            for (cookie in cookies) {
                mutableStringMap.addProperty(cookie[0].trim(), cookie[1])
            }
            return mutableStringMap
        } catch (reason: Exception) {
            onError(reason)
        }
        return mutableStringMap
    }

    override fun onError(reason: Exception) {
        LuBanSDK.nonFatal().reportException(reason)
    }
}
