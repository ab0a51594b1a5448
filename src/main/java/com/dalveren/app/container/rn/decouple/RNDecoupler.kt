/*
 * Holds replaceable hooks whose defaults answer off or do nothing, so the container can read them
 * before their owners set them. Most are plain mutable properties; the trace hook is volatile and
 * reached through static getter and setter methods for Java callers.
 */
package com.dalveren.app.container.rn.decouple

/**
 * The host hooks the React Native container reads without depending on the host's parts; each
 * part that owns one sets it at start.
 */
object RNDecoupler {
    /** The home page's settings; until the home part sets its own, the home page has no DRE pop-up. */
    @JvmField
    var homePageConfigure: HomePageConfigure = object : HomePageConfigure {
        override fun enableDreHomePopUp(): Boolean = false
    }

    interface HomePageConfigure {
        /** Whether the home page shows its pop-up with DRE (and reports its LCP itself). */
        fun enableDreHomePopUp(): Boolean
    }

    /** The launch-time method tracing; records nothing until the home part sets its own. */
    @Volatile
    private var traceMethodLaunchInfo: TraceMethodLaunchInfo = object : TraceMethodLaunchInfo {
        override fun onRnMainBundleLoadStart() {}
    }

    /**
     * Returns whichever hook was set last, or the no-op default before any set.
     */
    @JvmStatic
    fun getTraceMethodLaunchInfo(): TraceMethodLaunchInfo = traceMethodLaunchInfo

    /**
     * Replaces the hook for every later caller; because the field is volatile, other threads see
     * the new hook.
     */
    @JvmStatic
    fun setTraceMethodLaunchInfo(info: TraceMethodLaunchInfo) {
        traceMethodLaunchInfo = info
    }

    /** The launch tasks' state; until the launch part sets its own, no deep link and no pre-create. */
    var shopeeTaskHelper: ShopeeTaskHelper = object : ShopeeTaskHelper {
        override fun isDeeplink(): Boolean = false
        override fun isPreCreateEnabled(): Boolean = false
    }

    interface TraceMethodLaunchInfo {
        /** The React main bundle starts loading for the first page. */
        fun onRnMainBundleLoadStart()
    }

    interface ShopeeTaskHelper {
        /** Whether this launch came from a deep link. */
        fun isDeeplink(): Boolean

        /** Whether the React context is pre-created at launch. */
        fun isPreCreateEnabled(): Boolean
    }

    /** How this launch was redirected; until the launch part sets its own, a plain launch. */
    var redirectConfigs: RedirectConfigs = object : RedirectConfigs {
        override fun getDeeplinkPageType(): DeeplinkPageType = DeeplinkPageType.NONE
        // An empty string stands for no channel page type in the default configs.
        override fun getLifecycleChannelPageType(): String = ""
    }

    /**
     * NONE is what the default redirect configs report.
     */
    enum class DeeplinkPageType { NONE, RN, WEB, NATIVE }

    interface RedirectConfigs {
        /** The kind of page the launch's deep link opens. */
        fun getDeeplinkPageType(): DeeplinkPageType

        /** The page type of the channel that brought the app to the front. */
        fun getLifecycleChannelPageType(): String
    }
}
