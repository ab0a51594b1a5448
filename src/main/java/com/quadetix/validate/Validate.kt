/*
 * Readers are kept in a copy-on-write list, so a dispatch iterates over a snapshot, and adding or
 * removing a reader during it raises no ConcurrentModificationException.
 */
package com.quadetix.validate

import java.util.concurrent.CopyOnWriteArrayList

/** Reads what the tracker sends, for the tracking validator. */
interface TrackingReadDataCallBacks {
    fun readData(data: String)
}

/** Validation callback of the tracker (kept for compatibility). */
interface TrackingValidateCallBack

/** The registered readers of the tracker's data. */
class ReadDataBridge {
    @JvmField
    val callbacks = CopyOnWriteArrayList<TrackingReadDataCallBacks>()
}
