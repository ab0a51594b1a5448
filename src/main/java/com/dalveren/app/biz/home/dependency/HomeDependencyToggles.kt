package com.dalveren.app.biz.home.dependency

import com.dalveren.app.biz.home.dagger.HomeComponents

/** The feature toggles that the home part reads through its dependencies: the app's toggle manager. */
object HomeDependencyToggles {
    /**
     * The toggle [key], or [defaultValue] when the toggle manager has no value for it. The app keeps
     * one toggle store, so [namespace] (empty for the home part's own toggles) selects nothing more.
     */
    @JvmStatic
    fun getBoolean(namespace: String, key: String, defaultValue: Boolean): Boolean =
        HomeComponents.getHomeComponent().getFeatureToggleManager().isFeatureEnabledWithDefault(key, defaultValue)
}
