/*
 * Subclasses only fix a class name, and each invocation builds a fresh instance of it.
 */
package com.dalveren.luban.core

/**
 * Makes a new instance of the module class [className], or gives null when the app does not
 * contain that module.
 */
open class ModuleProvider(private val className: String) : () -> Any? {
    /**
     * A missing class, a missing no-argument constructor, or a constructor or initializer that
     * throws all end as null.
     */
    override fun invoke(): Any? = try {
        Class.forName(className).getDeclaredConstructor().newInstance()
    } catch (e: ReflectiveOperationException) {
        null
    } catch (e: LinkageError) {
        null
    }
}
