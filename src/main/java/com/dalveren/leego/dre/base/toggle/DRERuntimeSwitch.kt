/*
 * Keeps string configs and two kinds of boolean toggles in concurrent maps keyed by string.
 */
package com.dalveren.leego.dre.base.toggle

import java.util.concurrent.ConcurrentHashMap

/**
 * Runtime configs and toggles of the engine, by key. A missing config reads as null, a missing
 * toggle as off.
 */
object DRERuntimeSwitch {
    private val configs = ConcurrentHashMap<String, String>()
    private val runtimeToggles = ConcurrentHashMap<String, Boolean>()
    private val lifeCycleToggles = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun getConfig(key: String?): String? = key?.let { configs[it] }

    /** Sets a runtime config as the engine's config source does; a null value removes it. */
    @JvmStatic
    fun setConfig(key: String, value: String?) {
        // A null value cannot be stored in a ConcurrentHashMap, hence the removal.
        if (value == null) configs.remove(key) else configs[key] = value
    }

    @JvmStatic
    fun isRuntimeToggleOn(key: String?): Boolean = key?.let { runtimeToggles[it] } ?: false

    @JvmStatic
    fun isLifeCycleToggleOn(key: String?): Boolean = key?.let { lifeCycleToggles[it] } ?: false
}
