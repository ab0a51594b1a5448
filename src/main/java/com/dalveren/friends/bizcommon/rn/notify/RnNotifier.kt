/*
 * Each call builds a new ReactEvent from the name and the data string and passes it to
 * registerModule on the SDK's current host delegate.
 */
package com.dalveren.friends.bizcommon.rn.notify

import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.react.ReactEvent

/** Sends an event to the React Native pages through the SDK's React host (none set: nothing is sent). */
class RnNotifier {
    fun notify(eventName: String, data: String) {
        ShopeeSdk.getInstance().reactHostDelegate?.registerModule(ReactEvent(eventName, data))
    }
}
