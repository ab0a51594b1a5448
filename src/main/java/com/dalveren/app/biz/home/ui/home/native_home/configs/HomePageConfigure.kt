/*
 * Holds one app-wide switch that other code sets and reads; it starts true.
 */
package com.dalveren.app.biz.home.ui.home.native_home.configs

/** How the home page is shown: natively (the native home view) unless the app turns it off. */
object HomePageConfigure {
    @JvmField
    var showNativeHomePage = true
}
