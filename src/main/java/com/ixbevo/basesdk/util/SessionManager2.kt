/*
 * One shared instance is created lazily, and its location may be set and read from any thread.
 */
package com.ixbevo.basesdk.util

import android.location.Location

/** The wallet SDK's session: a location the host keeps for it, else the device's own is used. */
class SessionManager2 {
    /**
     * The field is volatile, so a write on one thread is seen by reads on other threads.
     */
    @Volatile
    var location: Location? = null

    /** The device's last location is used while the session keeps none. */
    fun useDeviceLocation(): Boolean = location == null

    companion object {
        @JvmField
        val instance: Lazy<SessionManager2> = lazy { SessionManager2() }
    }
}
