/*
 * Read-only view of the home feature toggles that other modules get from the homepage service.
 */
package com.dalveren.app.biz.home.api.exp

/** The home feature toggles that the homepage service hands out to other parts. */
interface HomepageFeatureToggleManager2 {
    /**
     * Exposed as getters, so an implementation may return the toggles' current state.
     */
    val isLaunchKitStartupEnabled: Boolean
    val isPreloadMultiThreadDecode: Boolean
    val isHomepagePreloadImage: Boolean
    val isAppDynamicTranslationEnabled: Boolean
    val isDDBannerCropFixOn: Boolean

    /** Whether the mixed tab is on. */
    fun getMixTabToggle(): Boolean
}
