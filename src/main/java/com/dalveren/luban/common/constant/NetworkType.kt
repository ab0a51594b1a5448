/*
 * Has three values: NONE when the device has no network, WIFI, and MOBILE.
 */
package com.dalveren.luban.common.constant

/** The kind of network the device is on, as network change listeners are told it. */
enum class NetworkType {
    NONE,
    WIFI,
    MOBILE,
}
