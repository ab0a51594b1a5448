/*
 * Process-wide fields that Java reads as statics; the tracking module is created once, on the
 * first read of its value, under the lock of Kotlin's lazy.
 */
package com.ixbevo.basesdk

import com.dalveren.splogger.SPLogger
import com.ixbevo.basesdk.constant.HostApp
import com.ixbevo.basesdk.module.TrackingModule

/** The wallet SDK as this app hosts it: the host app, and where its plugins' tracking goes. */
object BaseSdk {
    /**
     * Any code may reassign this field.
     */
    @JvmField
    var hostApp: HostApp = HostApp.SHOPEE

    /** Tracking events go to the SDKs' logger. */
    @JvmField
    val trackingModule: Lazy<TrackingModule> = lazy { TrackingModule { event -> SPLogger.log("SPP_TRACK", event, null) } }
}
