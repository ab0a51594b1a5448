/*
 * Implementations do the registering; the interface fixes only one no-argument entry point.
 */
package com.dalveren.app.bridges.common.addons

/**
 * Puts the app's addon providers into the service router and the React Native bridges into the
 * bridge registry; the application's start calls it once its components exist.
 */
interface BridgesAddonRegistrar {
    fun registerAddons()
}
