package com.dalveren.app.biz.home.js.event

/** A view event sent to the JS presenters: its type, the target component (empty: all), its data. */
class JsEventData(
    @JvmField val type: String,
    @JvmField val componentId: String,
    @JvmField val args: List<Any?>
)
