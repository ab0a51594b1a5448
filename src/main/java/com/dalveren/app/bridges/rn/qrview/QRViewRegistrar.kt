/*
 * Adds the scanner view's manager factory to the bridge registry; every run of that factory makes
 * a new manager.
 */
package com.dalveren.app.bridges.rn.qrview

import androidx.annotation.Keep
import com.dalveren.app.bridges.rn.register.BridgeRegistrar
import com.dalveren.app.bridges.rn.register.BridgeRegistry

/** Loaded by name by the addon registrar: the QR scanner view's manager into the bridge registry. */
@Keep
class QRViewRegistrar : BridgeRegistrar {
    override fun register() {
        BridgeRegistry.addViewManager { QRScannerViewManager() }
    }
}
