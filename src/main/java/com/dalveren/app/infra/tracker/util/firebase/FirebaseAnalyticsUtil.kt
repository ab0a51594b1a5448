/*
 * Buffers Firebase user properties until markReady. While isReady is false, callers queue
 * properties with addPendingProperty. markReady then sets them all on the analytics instance and
 * empties the queue.
 */
package com.dalveren.app.infra.tracker.util.firebase

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Whether Firebase Analytics is ready, and the user properties set before it was: they are kept
 * and set when it becomes ready.
 */
object FirebaseAnalyticsUtil {
    @Volatile
    private var ready = false
    private val pending = CopyOnWriteArrayList<FirebaseUserProperty>()

    @JvmStatic
    fun isReady(): Boolean = ready

    @JvmStatic
    fun addPendingProperty(property: FirebaseUserProperty) {
        pending.add(property)
    }

    /** Firebase is up: the kept properties are set, in the order they came. */
    @JvmStatic
    fun markReady(context: Context) {
        ready = true
        val analytics = FirebaseAnalytics.getInstance(context)
        // Goes in insertion order, so a property queued twice ends with its later value.
        for (property in pending) {
            analytics.setUserProperty(property.name, property.value)
        }
        pending.clear()
    }
}
