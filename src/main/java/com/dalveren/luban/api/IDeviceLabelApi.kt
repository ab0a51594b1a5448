/*
 * Read-only label as a bare Int, so callers compare it with 1, 2 and 3 themselves.
 */
package com.dalveren.luban.api

/** The device's performance label: 1 low, 2 middle, 3 high, anything else unknown. */
interface IDeviceLabelApi {
    val deviceType: Int
}
