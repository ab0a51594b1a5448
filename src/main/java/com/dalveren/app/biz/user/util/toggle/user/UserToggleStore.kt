/*
 * Wraps one feature-toggle read in a Value: the flag is read when get is called, and the Value
 * never changes after that.
 */
package com.dalveren.app.biz.user.util.toggle.user

import com.dalveren.app.remoteconfig.util.FeatureToggleManager

/** The user part's toggles by key, read from the app's feature toggles on each call. */
object UserToggleStore {
    /** A toggle's value as read. */
    class Value(private val on: Boolean) {
        /**
         * Returns the flag captured at construction; call get again for a fresh read.
         */
        fun isOn(): Boolean = on
    }

    /** The toggle of [key] (from toggle source [source], in [scope] where one is given); [default] while unnamed. */
    @JvmStatic
    fun get(source: Int, scope: String?, key: String, default: Boolean): Value =
        Value(FeatureToggleManager.getInstance().isFeatureEnabledWithDefault(key, default))
}
