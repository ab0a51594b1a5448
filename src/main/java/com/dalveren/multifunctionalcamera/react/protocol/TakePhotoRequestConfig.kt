/*
 * Carries the one option a takePhoto request can set.
 */
package com.dalveren.multifunctionalcamera.react.protocol

import com.facebook.react.bridge.ReadableMap

/** What JS asks of a photo: whether it is also copied into the device album. */
class TakePhotoRequestConfig(val saveToDeviceAlbum: Boolean) {
    /**
     * A missing map or key reads as false: null or {} give false, and {"saveToDeviceAlbum": true}
     * gives true. hasKey runs before getBoolean, so a missing key is never read.
     */
    companion object {
        /** The request from the "takePhoto" command's map ({"saveToDeviceAlbum": boolean}). */
        @JvmStatic
        fun from(map: ReadableMap?): TakePhotoRequestConfig =
            TakePhotoRequestConfig(map != null && map.hasKey("saveToDeviceAlbum") && map.getBoolean("saveToDeviceAlbum"))
    }
}
