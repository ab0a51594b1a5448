package com.dalveren.app.container.rn.react

import com.dalveren.app.apm.autotest.rn.filesystem.bridge.v1.FileSystemPackage
import com.dalveren.app.bridges.rn.register.RNPackageProviderService
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.logging.addon.LoggingAddonService
import com.dalveren.logging.addon.RnLoggingPackage
import com.facebook.react.ReactPackage

/**
 * The package list the host's React instance is built with: every part's bridges (through the
 * bridges' package provider), the container's own package, the logging package and the autotest
 * file system package (its module only while an autotest runs), which the host always adds.
 */
object ContainerReactPackages {
    @JvmStatic
    fun reactPackages(): List<ReactPackage> {
        val packages = ArrayList<ReactPackage>()
        ServiceRouter.getService(RNPackageProviderService::class.java)?.providePackages()?.also { packages.addAll(it) }
        packages.add(ContainerReactPackage())
        packages.add(RnLoggingPackage(LoggingAddonService()))
        packages.add(FileSystemPackage())
        return packages
    }
}
