/*
 * A function object that looks up DeviceStore in ServiceRouter on every call, so a store
 * registered later is found by later calls.
 */
package com.dalveren.app.remoteconfig.util

import com.dalveren.app.infra.storage.data.store.DeviceStore
import com.dalveren.core.servicerouter.ServiceRouter

/**
 * The device store the CCMS client takes its device id, fingerprint and RN version from; null
 * while none is registered.
 */
class DeviceStoreInitializer : () -> DeviceStore? {
    override fun invoke(): DeviceStore? = ServiceRouter.get(DeviceStore::class.java)
}
