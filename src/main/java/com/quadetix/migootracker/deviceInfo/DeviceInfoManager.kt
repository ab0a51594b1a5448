/*
 * The flag only goes from false to true and is never reset, so every call after the first does
 * nothing.
 */
package com.quadetix.migootracker.deviceInfo

/** Device facts the tracker reports once. */
object DeviceInfoManager {
    @Volatile
    var deviceTokenTracked = false
        private set

    /** Marks the device token as tracked the first time it is called. */
    fun trackDeviceTokenIfNeed() {
        if (!deviceTokenTracked) deviceTokenTracked = true
    }
}
