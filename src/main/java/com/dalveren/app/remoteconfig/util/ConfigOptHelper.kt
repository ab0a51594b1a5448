/*
 * Memoises toggle values per name in a concurrent map until onLaunchEnd clears it. The first
 * lookup's answer, built with that lookup's default, is kept, so later calls passing a different
 * default get the same value.
 */
package com.dalveren.app.remoteconfig.util

/**
 * During launch, answers toggle lookups from the values read so far, so repeated lookups of one
 * name do not go to the store again.
 */
class ConfigOptHelper(private val manager: FeatureToggleManager2) {
    private val values = java.util.concurrent.ConcurrentHashMap<String, Boolean>()

    fun getBoolean(name: String, defaultValue: Boolean): Boolean =
        values.getOrPut(name) { manager.getLocalOrDefault(defaultValue, name) }

    fun onLaunchEnd(optEnabled: Boolean) {
        values.clear()
    }
}
