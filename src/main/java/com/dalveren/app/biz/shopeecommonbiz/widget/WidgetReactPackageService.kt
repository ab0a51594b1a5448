/*
 * Supplies the widget part's React packages in two lists, one per React package type, each built
 * from the given context and the user's sign-in state.
 */
package com.dalveren.app.biz.shopeecommonbiz.widget

import android.content.Context
import com.facebook.react.ReactPackage

/**
 * The home-screen widget part's React packages (looked up in the service router).
 */
interface WidgetReactPackageService {
    fun provideReactPackages(context: Context, isLoggedIn: Boolean): List<ReactPackage>

    fun provideReactPackagesV2(context: Context, isLoggedIn: Boolean): List<com.facebook.shopee.react.ReactPackage>
}
