/*
 * Returns the source's own plugin list object, neither filtered nor copied.
 */
package com.dalveren.app.plugin

/** Lists the plugins of a source. */
object PluginScanner {
    fun scanPlugins(source: ScanSourceUtil): List<LaunchLogger> = source.plugins
}
