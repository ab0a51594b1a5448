/*
 * Maps an app link's optional query object to a navigator push option.
 */
package com.dalveren.app.commonbiz.baseutils.apprl.helpers

import com.dalveren.navigator.options.PushOption
import com.google.gson.JsonObject

/** Helpers of app links (apprl). */
object AppRLHelper {
    /**
     * The push option a link's query parameters ask for: its "__anim__" parameter selects the push
     * animation; a missing or unreadable one (or no parameters) gives the plain push.
     */
    @JvmStatic
    fun toPushOption(params: JsonObject?): PushOption {
        // For example, "__anim__":"2" gives 2, and "slide" fails toIntOrNull and gives 0; a JSON
        // object or JSON null makes asString throw, and runCatching turns that into 0.
        val animation = runCatching { params?.get("__anim__")?.asString?.toIntOrNull() }.getOrNull() ?: 0
        return PushOption.defaultOption().setAnimationType(animation)
    }
}
