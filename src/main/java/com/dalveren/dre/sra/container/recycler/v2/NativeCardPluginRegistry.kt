package com.dalveren.dre.sra.container.recycler.v2

import java.util.Locale

object NativeCardPluginRegistry {
    private val extensions = linkedMapOf<String, DeclarativeCardPlugin>()
    private var frozen = false

    @Synchronized
    fun register(plugin: DeclarativeCardPlugin) {
        // Registration is rejected once freeze() has run; lookups still work afterwards.
        check(!frozen) { "NativeCardPluginRegistry is frozen after backend initialization" }
        plugin.supportedTypes.forEach { rawType ->
            val type = rawType.trim().lowercase(Locale.ROOT)
            require(type.isNotEmpty()) { "plugin card type must not be blank" }
            // V1 alias check uses the raw type string, while the map key is trimmed and
            // lowercased.
            require(SraRecyclerV1AliasManifest.resolve(rawType) == null) {
                "built-in V1 card aliases cannot be overridden: $rawType"
            }
            // Duplicate detection runs on the normalized key, so " Foo" and "foo" collide; types
            // registered earlier in the same call stay registered.
            require(extensions.putIfAbsent(type, plugin) == null) { "duplicate card plugin: $rawType" }
        }
    }

    @Synchronized
    fun pluginFor(type: String): DeclarativeCardPlugin? = extensions[type.trim().lowercase(Locale.ROOT)]

    @Synchronized
    fun freeze() { frozen = true }
}
