package com.dalveren.app.biz.home.ui.home.native_home.engine

import org.json.JSONArray

/** Helpers over JSON arrays for the home engine's tracking data. */
object JsonArrayValuesHolder {
    /** The strings of [names] (a JSON object's key names) in order; none for no array. */
    fun toStringArray(names: JSONArray?): Array<String> =
        Array(names?.length() ?: 0) { names!!.optString(it) }
}
