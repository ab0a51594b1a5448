/*
 * Combines two sources into the package list the React instance is built from. As a
 * ReactPackageProvider, the object also hands out just its own two packages.
 */
package com.dalveren.app.container.rn.react

import com.dalveren.app.apm.autotest.rn.filesystem.bridge.v1.FileSystemPackage
import com.dalveren.app.container.rn.impl.RNInitServiceImpl
import com.dalveren.base.react.ReactPackageProvider
import com.facebook.react.ReactPackage

/**
 * The package list the host's React instance is built with: the container init service's list
 * (every part's bridges, through the bridges' package provider and the parts' services, and the
 * logging package, which the host always adds), the container's own package and the autotest file
 * system package (its module only while an autotest runs).
 */
object ContainerReactPackages : ReactPackageProvider {
    /** The container's own packages; the start sets this object as the init service's provider. */
    override fun provideReactPackages(): List<ReactPackage> = listOf(ContainerReactPackage(), FileSystemPackage())

    /**
     * The init service's packages come first, then this object's two; every call builds a new
     * list.
     */
    @JvmStatic
    fun reactPackages(): List<ReactPackage> = RNInitServiceImpl.reactPackages + provideReactPackages()
}
