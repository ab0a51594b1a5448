/*
 * Lets scripts send raw back-end requests and read or set WebView cookies. The request callback
 * parses its optional JSON arguments leniently, hands the call to the homepage API service and
 * answers true at once. The outcome reaches the script later through its JSCallback, which is
 * posted to the JS thread through the presenter binder.
 */
package com.dalveren.app.biz.home.js.presenter

import android.webkit.CookieManager
import com.dalveren.app.biz.home.js.PresenterBinderHolder
import com.dalveren.app.biz.home.ui.home.native_home.service.NativeHomePageApiService
import com.dalveren.leego.js.core.engine.JSCallback
import com.dalveren.leego.js.core.engine.base.ICallback
import org.json.JSONObject

/*
 * Native functions through which the homepage's scripts use the network (HomeJsBridge.registerNativeFunctions).
 */

/**
 * NativeUtil.requestAPIFromJs(endpoint, method, headers JSON, body, transportData JSON, callback):
 * a raw request to the app's back end; the callback gets (result JSON, error message) on the JS
 * thread, result being {status, headers, body?, transportData?}.
 */
class RequestApiCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val list = jsArgs(args)
        // All six positions must be present, though only the callback must have the right type;
        // the others fall back to empty strings or null.
        if (list.size < 6) return false
        val callback = list[5] as? JSCallback ?: return false
        val headers = (list[2] as? String)?.let { json ->
            try {
                // Each header value is read with optString, so a number such as 3 is sent as "3";
                // malformed JSON drops all headers, but the request is still sent.
                JSONObject(json).let { obj -> obj.keys().asSequence().associateWith { obj.optString(it) } }
            } catch (e: Exception) {
                null
            }
        }
        val transportData = (list[4] as? String)?.let { try { JSONObject(it) } catch (e: Exception) { null } }
        NativeHomePageApiService.requestRaw(list[0] as? String ?: "", list[1] as? String ?: "", headers, list[3] as? String, transportData) { result, error ->
            PresenterBinderHolder.getBinder().runOnJsThread {
                callback.call(result?.toString(), error?.message)
                // The callback is released right after its one call.
                callback.release()
            }
        }
        return true
    }
}

/** NativeUtil.setCookie(url, cookie). */
class SetCookieCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val list = jsArgs(args)
        val url = list.firstOrNull() as? String ?: return false
        // A missing cookie answers false and sets nothing.
        CookieManager.getInstance().setCookie(url, list.getOrNull(1) as? String ?: return false)
        return true
    }
}

/** NativeUtil.getCookie(url): the cookies sent to that url. */
class GetCookieCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val url = jsArgs(args).firstOrNull() as? String ?: return null
        return CookieManager.getInstance().getCookie(url)
    }
}
