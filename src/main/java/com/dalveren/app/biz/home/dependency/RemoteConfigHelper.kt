/*
 * Splits dotted names for the remote config manager.
 */
package com.dalveren.app.biz.home.dependency

import com.dalveren.app.remoteconfig.util.CcmsConfigManager

/** The remote config values the home part reads by "module.key" name. */
object RemoteConfigHelper {
    /** The string value of [name] ("module.key"), or [defaultValue] when the remote config has none. */
    @JvmStatic
    fun getString(name: String, defaultValue: String): String {
        // For example, "a.b.c" gives module "a" and key "b.c", and a name with no dot gives module
        // "" with the whole name as the key.
        val module = name.substringBefore('.', "")
        val key = name.substringAfter('.')
        return CcmsConfigManager.getInstance().getStringConfig(module, key, defaultValue) ?: defaultValue
    }
}
