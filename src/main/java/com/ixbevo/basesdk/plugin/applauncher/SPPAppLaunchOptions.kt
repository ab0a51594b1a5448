package com.ixbevo.basesdk.plugin.applauncher

/**
 * Extra launch settings passed through to tracking and the installation drawer.
 */
data class SPPAppLaunchOptions(
    val businessName: String? = null,
    val onDrawerClose: (() -> Unit)? = null,
)
