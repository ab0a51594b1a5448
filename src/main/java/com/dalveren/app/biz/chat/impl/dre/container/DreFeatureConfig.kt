/*
 * Holds process-wide DRE switches in volatile fields and a concurrent set, so they can be read
 * from any thread. Every type check comes down to whether chatDreConfig lists a chatMessage entry
 * of that type. With templates for types 1 and 7, isDreEnabled(7) and isEnabled(7) are true and
 * isSupported(3) is null. The nullable checks never return false, since absence reads as null, and
 * resolveOverride works the same way on overriddenTypes.
 */
package com.dalveren.app.biz.chat.impl.dre.container

import com.dalveren.app.ui.chat.ChatDREConfig

/**
 * Which chat message types the DRE renderer draws: a type is DRE-enabled when the chat's DRE
 * config ([chatDreConfig], none until the chat sets it; the tree does not say where it comes from)
 * has a template for it. A type may also be overridden, so that its payload is parsed natively as
 * well and the result kept in the DRE message.
 */
object DreFeatureConfig {
    /**
     * Stays null until set, and while it is null every type reads as not enabled.
     */
    @JvmStatic
    @Volatile
    var chatDreConfig: ChatDREConfig? = null

    /** The types whose native parse is kept beside the DRE rendering. */
    @JvmStatic
    val overriddenTypes: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** Whether the render cache data of a DRE message is kept with it. */
    @JvmStatic
    @Volatile
    var isRenderCacheEnabled: Boolean = false

    /** True when [type] is overridden, null when it is not. */
    @JvmStatic
    fun resolveOverride(type: Int): Boolean? = if (type in overriddenTypes) true else null

    /** Whether the DRE config has a template for [type]. */
    @JvmStatic
    fun isDreEnabled(type: Int): Boolean = chatDreConfig?.chatMessage?.any { it.type == type } == true

    /** Whether the DRE config knows [type]: true when it has a template for it, null when not. */
    @JvmStatic
    fun isSupported(type: Int): Boolean? = if (isDreEnabled(type)) true else null

    /** Whether [type] is drawn by the DRE renderer. */
    @JvmStatic
    fun isEnabled(type: Int): Boolean = isDreEnabled(type)
}
