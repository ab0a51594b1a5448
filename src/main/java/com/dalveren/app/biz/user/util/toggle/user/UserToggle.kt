/*
 * Lets a toggle act as a read-only Boolean property delegate, calling isEnabled on every property
 * read.
 */
package com.dalveren.app.biz.user.util.toggle.user

/**
 * One feature toggle of the user part.
 */
interface UserToggle {
    fun isEnabled(): Boolean

    operator fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): Boolean = isEnabled()
}
