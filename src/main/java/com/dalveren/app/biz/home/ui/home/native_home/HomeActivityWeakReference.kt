/*
 * Keeps one weak, volatile reference to a home activity, so holding it does not keep a screen
 * alive and every thread reads the latest value set.
 */
package com.dalveren.app.biz.home.ui.home.native_home

import com.dalveren.app.biz.home.api.ui.activity.HomeActivityWeakReferenceProvider
import com.dalveren.app.biz.home.ui.home.HomeActivity
import java.lang.ref.WeakReference

/** The home screen that was made last, held weakly, so the home page's helpers can reach its bar. */
object HomeActivityWeakReference : HomeActivityWeakReferenceProvider {
    @Volatile
    private var reference: WeakReference<HomeActivity>? = null

    @JvmStatic
    fun getActivity(): HomeActivity? = reference?.get()

    @JvmStatic
    fun setActivity(activity: HomeActivity?) {
        // Null clears the reference; getActivity also returns null once the activity has been
        // collected.
        reference = activity?.let { WeakReference(it) }
    }
}
