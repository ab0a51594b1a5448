/*
 * A single static slot: it is null until the host sets it, and setting it again replaces the old
 * callback.
 */
package com.dalveren.app.commonbiz.safemode.api

/**
 * Holds the callback of the container that safe mode tells about, set by the React Native host
 * when it starts.
 */
object SafeModeHolder {
    @JvmField
    var callback: Callback? = null

    /** The container's side of safe mode. */
    interface Callback
}
