/*
 * Collects feature toggle values in memory and writes them to a private preferences file, opened
 * at construction, from which getToggle answers. save with a list only collects: entries with a
 * null name are skipped and null values are stored as false. save with a map also calls persist.
 * getToggle answers only while the file holds a true "enabled" flag.
 */
package com.dalveren.app.infra.performance.api.featuretoggle

import android.content.Context
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.remoteconfig.network.http.data.FeatureToggle

/**
 * The feature toggles read during a launch, kept in the preferences file [name] so the next launch
 * can answer from them before the full store is open. Off until its "enabled" flag is stored.
 */
class LaunchToggleStore(@JvmField val name: String) {
    /**
     * Needs the app context in AppContextHolder to be set before construction.
     */
    private val prefs = AppContextHolder.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE)
    private val toggles = HashMap<String, Boolean>()

    /** While true, [persist] writes the toggles; clearCache turns it off. */
    @JvmField
    @Volatile
    var recording = true

    @JvmField
    @Volatile
    var launchFinished = false

    fun isEnabled(): Boolean = prefs.getBoolean("enabled", false)

    /** The cached value of [name], or null when the cache is off or holds none. */
    fun getToggle(name: String, defaultValue: Boolean): Boolean? {
        if (!isEnabled() || !prefs.contains(name)) return null
        return prefs.getBoolean(name, defaultValue)
    }

    fun save(list: List<FeatureToggle>) {
        synchronized(toggles) {
            for (toggle in list) {
                toggles[toggle.name ?: continue] = toggle.toggle ?: false
            }
        }
    }

    fun save(map: Map<String, Boolean>) {
        synchronized(toggles) { toggles.putAll(map) }
        persist()
    }

    /**
     * With recording off, the whole file is cleared, the "enabled" flag too, so getToggle returns
     * null afterwards. With recording on, keys already in the file that are no longer collected
     * stay there.
     */
    fun persist() {
        val editor = prefs.edit()
        if (recording) {
            synchronized(toggles) { toggles.forEach { (k, v) -> editor.putBoolean(k, v) } }
        } else {
            editor.clear()
        }
        editor.apply()
    }
}
