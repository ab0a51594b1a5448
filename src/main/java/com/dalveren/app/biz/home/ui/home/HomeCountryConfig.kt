/*
 * Answers region questions by comparing against RegionHelper.getRegion(), which is read on every
 * call, so nothing is cached here. currentCountry, defaultCountry and country all resolve to that
 * same value. Both market holders are built on empty sets, so instance.matches is false for every
 * country and resolver.resolve gives its fallback, false.
 */
package com.dalveren.app.biz.home.ui.home

import com.dalveren.app.application.launch.mainthread.work.RegionHelper

/** The home screen's view of the app's region. */
object HomeCountryConfig {

    /** Whether the app runs for [region], a two-letter upper-case code such as "VN". */
    @JvmStatic
    fun isRegion(region: String): Boolean = RegionHelper.getRegion() == region

    /** Whether the app runs for one of [regions]. */
    @JvmStatic
    fun isAnyRegion(regions: Collection<String>): Boolean = RegionHelper.getRegion() in regions

    /**
     * The regions whose bottom bar has a category tab instead of the mall tab: those whose
     * built-in tab layout (BottomTabConfig) holds one.
     */
    @JvmField
    val categoryTabRegions = listOf("AR", "CL", "CO", "LA")

    /** The country the app runs for now: its region. */
    @JvmStatic
    val currentCountry: String get() = RegionHelper.getRegion()

    /** The build's default country: the region its config was built for (the app has no other). */
    @JvmStatic
    val defaultCountry: String get() = RegionHelper.getRegion()

    /** The country whose amounts the home page formats: the current one. */
    @JvmStatic
    val country: String get() = currentCountry

    /** Whether the app runs for [region]; the same question as [isRegion]. */
    fun isCountry(region: String): Boolean = isRegion(region)

    /**
     * The markets whose wallet bar keeps two decimals on the coin balance and the currency's own
     * format on the savings amount. The tree names none, so the set is empty (a chosen value).
     */
    @JvmField
    val instance = Markets(emptySet())

    /**
     * The markets where a home toggle whose default differs per market (dynamic translation,
     * image search) defaults to on. The tree names none, so each such toggle defaults to off, the
     * toggles' given default (a chosen value).
     */
    @JvmField
    val resolver = MarketDefaults(emptySet())

    /** A set of markets by their two-letter codes. */
    class Markets(private val codes: Set<String>) {
        // Exact, case-sensitive membership: "vn" does not match a set holding "VN".
        fun matches(country: String): Boolean = country in codes
    }

    /** A toggle default per market: on in [onMarkets], else [fallback]. */
    class MarketDefaults(private val onMarkets: Set<String>, private val fallback: Boolean = false) {
        /**
         * A market in onMarkets gives true and any other market gives fallback. For example,
         * resolve("VN") with onMarkets {"VN"} is true, and with an empty set and fallback false it
         * is false.
         */
        fun resolve(country: String): Boolean = country in onMarkets || fallback
    }
}
