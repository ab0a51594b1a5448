/*
 * Notifications arrive as a payload and an extra string, and view events arrive as one
 * JsEventData.
 */
package com.dalveren.app.biz.home.js.presenter

import com.dalveren.app.biz.home.js.event.JsEventData

/** A JS presenter of the homepage: hears the notifications and view events sent to it. */
interface JsPresenter {
    fun onNotify(payload: String, extra: String)

    fun onEvent(event: JsEventData)
}
