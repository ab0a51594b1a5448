/*
 * The request's outcome arrives in one call, as an AddonResult that wraps the
 * AdvertisingIdResponse type.
 */
package com.ixbevo.basesdk.plugin.applauncher

import com.dalveren.addon.application.proto.AdvertisingIdResponse
import com.dalveren.addon.common.AddonResult

/** Takes the outcome of an advertising id request. */
interface AdvertisingIdCallback {
    fun onResult(result: AddonResult<AdvertisingIdResponse>)
}
