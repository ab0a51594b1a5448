package com.ixbevo.basesdk.plugin.applauncher

/**
 * Extra launch settings passed through to tracking and the installation drawer.
 */
data class SPPAppLaunchOptions(
    @JvmField val businessName: String? = null,
    @JvmField val onDrawerClose: (() -> Unit)? = null,
)
