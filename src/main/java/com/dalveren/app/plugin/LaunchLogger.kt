/*
 * A plain holder of a plugin's id, its entry class name and an optional module; the Java overloads
 * let callers leave out the module, which is then null.
 */
package com.dalveren.app.plugin

/**
 * One plugin the loader starts: its id, its entry class (a [com.dalveren.base.BaseFeatureProvider],
 * made by name) and the dynamic feature module it comes in, if any.
 */
class LaunchLogger @JvmOverloads constructor(
    val pluginId: String,
    val providerClassName: String,
    val dfModule: DfModule? = null,
) {
    class DfModule(val name: String)
}
