package com.dalveren.luban

import android.app.Application

/**
 * What the app hands the SDK when it attaches: the application, whether this is a debug build,
 * and the suppliers the SDK reads its app-side switches and values from.
 */
class LuBanConfig(
    val application: Application,
    val debug: Boolean,
    /** The current network API info, or null. */
    val apiInfo: () -> Any?,
    /** Hook the windows (for the window monitors). */
    val hookWindow: () -> Boolean,
    /** No LCP on the home page. */
    val disableHomeLcp: () -> Boolean,
)
