/*
 * Turns the cached text into JSON for the next step, and saves a non-empty result as the loader's
 * local data.
 */
package com.dalveren.app.biz.home.ui.home.native_home.service

import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import io.reactivex.functions.Function
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses the cached homepage data into the data loader's local data, which shows until the
 * network's answer resets it; an empty or broken cache gives an empty object.
 */
class ParseMapper : Function<String, JSONObject> {
    override fun apply(text: String): JSONObject {
        val cached = try {
            // Text that is not one JSON object, such as "[1]", throws JSONException and becomes
            // {}.
            if (text.isEmpty()) JSONObject() else JSONObject(text)
        } catch (e: JSONException) {
            JSONObject()
        }
        // An empty result leaves any earlier local data in place.
        if (cached.length() > 0) {
            DSLDataLoader.localData = cached
        }
        return cached
    }
}
