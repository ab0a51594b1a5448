/*
 * An immutable description of a module. To change tags or components, take newBuilder(), edit its
 * mutable maps, and build() a fresh context with the same id and name.
 */
package com.dalveren.core.context

/**
 * Identifies one module of the app to the shared services (network, image loading, storage):
 * its id, a readable name, free-form tags, and the components the module brings (keyed by
 * their type or name). newBuilder() copies it so components can be added.
 */
open class CoreContext @JvmOverloads constructor(
    val id: String,
    val name: String,
    val tags: Map<String, Any> = emptyMap(),
    val components: Map<Any, Any> = emptyMap(),
) {
    fun newBuilder(): Builder = Builder(id, name, tags, components)

    class Builder(
        private val id: String,
        private val name: String,
        tags: Map<String, Any>,
        components: Map<Any, Any>,
    ) {
        // Copied into LinkedHashMaps, so edits here keep insertion order and never touch the
        // source context's maps.
        val tags: MutableMap<String, Any> = LinkedHashMap(tags)
        val components: MutableMap<Any, Any> = LinkedHashMap(components)

        // Copies the maps again, so editing this builder after build() leaves the built context
        // unchanged.
        fun build(): CoreContext = CoreContext(id, name, LinkedHashMap(tags), LinkedHashMap(components))
    }

    override fun toString(): String = "CoreContext($id, $name)"
}
