/*
 * Function object usable as a Kotlin predicate, for example in filter; it returns true for names
 * absent from knownPlugins.
 */
package com.ixtefen.reactpush.v6.sync

/**
 * Accepts a plugin name the known plugin names do not hold: one installed after them.
 */
class NewPluginFilter(private val knownPlugins: Set<String>) : (String) -> Boolean {
    override fun invoke(plugin: String) = plugin !in knownPlugins
}
