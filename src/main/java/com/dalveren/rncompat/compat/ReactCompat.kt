/*
 * Wraps any Context as a compat application context.
 */
package com.dalveren.rncompat.compat

import android.content.Context

/**
 * Turns a React context of either runtime into the compat context that modules running on both
 * runtimes take.
 */
object ReactCompat {
    @JvmStatic
    fun wrap(context: Context): CompatReactApplicationContext {
        // An existing compat context comes back unchanged, so nothing is wrapped twice; anything
        // else gets a null instance key.
        return context as? CompatReactApplicationContext ?: CompatReactApplicationContext(context, null)
    }
}
