/*
 * Forwards each event unchanged, null included, to BaseSdk's shared module, which is created by
 * its first use.
 */
package com.ixbevo.basesdk.plugin.module

import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.model.TrackingEvent
import com.ixbevo.basesdk.module.TrackingModule

/** Plugin builds hand their tracking events to the wallet SDK's tracking. */
class PluginTrackingModule : TrackingModule {
    override fun track(event: TrackingEvent?) {
        BaseSdk.trackingModule.value.track(event)
    }
}
