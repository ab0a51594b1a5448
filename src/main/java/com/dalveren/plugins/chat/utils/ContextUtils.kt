/*
 * Holds the shared CoreContext; because it is lateinit, reading it before it is assigned throws.
 */
package com.dalveren.plugins.chat.utils

import com.dalveren.core.context.CoreContext

/** The chat plugin's context (CoreContext) for its utilities, set by the plugin's entry at init. */
object ContextUtils {
    @JvmStatic
    lateinit var coreContext: CoreContext
}
