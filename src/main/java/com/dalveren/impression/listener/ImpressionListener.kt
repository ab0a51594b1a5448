/*
 * A fun interface, so Kotlin callers can pass a lambda that takes the impression's JSON data.
 */
package com.dalveren.impression.listener

import org.json.JSONObject

/** Hears each impression an impression manager lets through, with the view's impression data. */
fun interface ImpressionListener {
    fun onViewImpression(data: JSONObject)
}
