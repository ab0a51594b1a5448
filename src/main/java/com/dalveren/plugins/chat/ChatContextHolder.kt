/*
 * Process-wide holder; reading coreContext before it is set throws
 * UninitializedPropertyAccessException.
 */
package com.dalveren.plugins.chat

import com.dalveren.core.context.CoreContext

/** The chat plugin's context (CoreContext), set by the plugin's entry at init. */
object ChatContextHolder {
    @JvmStatic
    lateinit var coreContext: CoreContext
}
