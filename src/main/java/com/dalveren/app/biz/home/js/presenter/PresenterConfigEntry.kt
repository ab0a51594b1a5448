/*
 * Turns each presenter callback into one script statement that the shared home bridge evaluates;
 * no result comes back, and props are only held.
 */
package com.dalveren.app.biz.home.js.presenter

import com.dalveren.app.biz.home.js.HomeJsBridge
import com.dalveren.app.biz.home.js.event.JsEventData
import org.json.JSONObject

/**
 * A script presenter named in the homepage's presenter config, with the props the config gives it.
 * It hands what it hears to the script presenter of its name in the bridge's context (chosen call
 * form: `name.onNotify(payload, extra)` and `name.onEvent(type, componentId)`, strings quoted).
 */
class PresenterConfigEntry(val props: JSONObject?, val name: String) : JsPresenter {
    override fun onNotify(payload: String, extra: String) {
        // quote escapes quotes and backslashes, so a payload such as a"b stays one string literal;
        // the name goes in raw.
        HomeJsBridge.getHomeJsBridge().evaluateScript("$name.onNotify(${JSONObject.quote(payload)}, ${JSONObject.quote(extra)})")
    }

    override fun onEvent(event: JsEventData) {
        HomeJsBridge.getHomeJsBridge().evaluateScript("$name.onEvent(${JSONObject.quote(event.type)}, ${JSONObject.quote(event.componentId)})")
    }
}
