/*
 * Declares one callback with no arguments and no result; implementors supply all of its behaviour.
 */
package com.dalveren.app.biz.home.ui.home.native_home

/** The native home page's controller, told when the page is back at its top; no file of the tree makes one. */
interface NativeHomeController {
    fun onScrolledToTop()
}
