/*
 * Defines a named toggle with an on state and an optional config.
 */
package com.dalveren.app.biz.user.user.data

/** A named feature toggle of the user part: whether it is on, and its config where it has one. */
abstract class FeatureToggle(val name: String) {
    /**
     * The ToggleConfig here is the empty class declared below, not the config package's object.
     */
    abstract fun getConfig(): ToggleConfig?

    abstract fun isEnabled(): Boolean
}

/** A toggle's config; the sign-up toggles have none. */
class ToggleConfig
