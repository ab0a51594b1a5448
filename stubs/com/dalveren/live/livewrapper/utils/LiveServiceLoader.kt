// Stands for the live plugin's service loader (not in the tree): loading registers the live service
// (LiveServiceRouterImpl) in the service router unless one is there; init and register count the calls.
package com.dalveren.live.livewrapper.utils

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter
import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouterImpl

object LiveServiceLoader {
    @JvmField var inits = 0

    @JvmStatic
    fun loadService() {
        if (ServiceRouter.get(LiveServiceRouter::class.java) == null) {
            ServiceRouter.register(LiveServiceRouter::class.java, LiveServiceRouterImpl() as LiveServiceRouter)
        }
    }

    @JvmStatic
    fun initService() {
        inits++
    }

    @JvmField var registers = 0

    @JvmStatic
    fun registerService() {
        registers++
    }
}
