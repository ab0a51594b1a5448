package com.dalveren.app.bridges.common.addons

/**
 * Runs once, on the first read of [lazyInit], before the registrar registers the
 * MobileData providers.
 */
object MobileDataInitializer {
    @JvmStatic
    val lazyInit: Unit by lazy { }
}
