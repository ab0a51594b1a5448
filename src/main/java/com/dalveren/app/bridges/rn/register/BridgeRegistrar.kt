/*
 * The one-method contract of a part's registrar: register works only through side effects on
 * shared registries.
 */
package com.dalveren.app.bridges.rn.register

/**
 * A part's set of React Native bridges. BridgesAddonRegistrarImpl loads each registrar by name
 * and calls [register], which adds the part's factories to [BridgeRegistry] and its services to
 * the service router.
 */
interface BridgeRegistrar {
    fun register()
}
