/*
 * Supplies the SRA part's React packages as two lists, one per package type.
 */
package com.dalveren.app.biz.sra.api

import com.facebook.react.ReactPackage

/**
 * The SRA part's React packages (looked up in the service router).
 */
interface ISraRnProviderService {
    fun provideReactPackages(): List<ReactPackage>

    fun provideReactPackagesV2(): List<com.facebook.shopee.react.ReactPackage>
}
