/*
 * Writes long values into a private preferences file reached through AppContextHolder's
 * Application.
 */
package com.dalveren.app.plugin.react.modules.app.dynamicfeatures

import android.content.Context
import com.dalveren.app.infra.appcontext.AppContextHolder

/** The last time each dynamic feature module was used, in the preferences file "dfm_usage". */
object DfmUsageStore {
    /**
     * A getter, so the file is fetched from the Application on every access rather than held.
     */
    private val prefs
        get() = AppContextHolder.getInstance().getApplication().getSharedPreferences("dfm_usage", Context.MODE_PRIVATE)

    @JvmStatic
    fun putLong(key: String, value: Long) {
        // apply() returns at once and writes to disk in the background.
        prefs.edit().putLong(key, value).apply()
    }
}
