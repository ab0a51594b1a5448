/*
 * One process-wide list of items of any type, shared through a plain field.
 */
package com.dalveren.app.biz.home.ui.home.native_home.service

/** The homepage list's items of the last mapped response; a new response clears them. */
object NativeHomeListCache {
    @JvmField
    val items: MutableList<Any> = ArrayList()
}
