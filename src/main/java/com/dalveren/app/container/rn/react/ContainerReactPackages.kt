package com.dalveren.app.container.rn.react

import com.dalveren.app.container.rn.impl.RNInitServiceImpl
import com.dalveren.base.react.ReactPackageProvider
import com.facebook.react.ReactPackage

/**
 * The package list the host's React instance is built with: the container init service's list
 * (every part's bridges, through the bridges' package provider and the parts' services, and the
 * logging package, which the host always adds) and the container's own package.
 */
object ContainerReactPackages : ReactPackageProvider {
    /** The container's own packages; the start sets this object as the init service's provider. */
    override fun provideReactPackages(): List<ReactPackage> = listOf(ContainerReactPackage())

    @JvmStatic
    fun reactPackages(): List<ReactPackage> = RNInitServiceImpl.reactPackages + provideReactPackages()
}
