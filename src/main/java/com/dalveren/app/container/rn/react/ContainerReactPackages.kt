package com.dalveren.app.container.rn.react

import com.dalveren.app.bridges.rn.register.RNPackageProviderService
import com.dalveren.core.servicerouter.ServiceRouter
import com.facebook.react.ReactPackage

/**
 * The package list the host's React instance is built with.
 */
object ContainerReactPackages {
    @JvmStatic
    fun reactPackages(): List<ReactPackage> =
        ServiceRouter.get(RNPackageProviderService::class.java)?.providePackages() ?: emptyList()
}
