/*
 * init is synchronized, so concurrent first calls build one component; it keeps the application
 * context rather than the one passed in, so an Activity is not held.
 */
package com.dalveren.inappcall.di

import android.content.Context

/** Holds the call SDK's component, made once by [init]. */
object InAppCallDi {
    @JvmField
    @Volatile
    var component: InAppCallComponentImpl? = null

    @JvmStatic
    @Synchronized
    fun init(context: Context): InAppCallComponentImpl =
        component ?: InAppCallComponentImpl(context.applicationContext).also { component = it }
}
