package com.dalveren.app.biz.home.ui.home.tabcontroller

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.app.application.launch.mainthread.work.RegionHelper
import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.ui.home.HomeCountryConfig
import com.dalveren.app.biz.home.ui.home.HomeTabType
import com.dalveren.app.biz.home.ui.home.native_home.configs.HomePageConfigure
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.HomeTabComponent
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.feed.FeedTab
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix.QuadetixTab
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.native_home.NativeHomeTab
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.notification.NotificationTabConfig
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.rn.RnTab
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.rn.RnTabContent
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.web.WebTab
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.web.WebTabConfig
import com.dalveren.app.biz.home.util.HomeUserUtil
import com.dalveren.app.biz.home.util.debug_interfaces.BottomTabProvider
import com.dalveren.app.commonbiz.baseui.util.DisplayUtils
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.utils.HostWhitelistProvider
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.vn.R

/**
 * Builds the list of home bottom tab ids from feature toggles and the current region,
 * and creates a component for each tab.
 */
class HomeTabManager(featureToggles: FeatureToggleManager) {

    val liveStreamingEnabled =
        featureToggles.isFeatureEnabled("8b8bd69162da4409290ac374ad16c7f9465c805e442d1586acc99ac63148781c")

    val videoEnabled =
        featureToggles.isFeatureEnabled("501cd6cb712d165ff348b34f66e240e788f293c36a9a487d77d233007e6f65ef") ||
            HomeCountryConfig.isRegion("ID")

    val mallTabEnabled =
        featureToggles.isFeatureEnabledWithDefault(
            "ab1ef7c9b81307c5e8853571e4f1853e86de2cca54ebe527a08a3c946c99ae25",
            true
        )

    private val isSpecialMallIconEnabled =
        "true" == ResourceHelper.getString(R.string.special_mall_icon_enabled)

    /**
     * Final value is true only when the special mall icon is off and the animation config (or its
     * region default) is on.
     */
    val showMallTabAnimation = HomeComponents.getHomeComponent()
        .getCcmsConfigManager()
        .let { manager ->
            // Mall tab animation is off by default in AR and MX
            val defaultValue = RegionHelper.getRegion().let { region ->
                region != "AR" && region != "MX"
            }
            // A config value that is missing or not a Boolean falls back to the region default.
            manager.getTypeConfig(
                "shopee_homepage-android",
                "showMallTabAnimationInAppStart",
                Boolean::class.javaObjectType,
                defaultValue,
            ) as? Boolean ?: defaultValue
        }
        .let { showAnimation -> isSpecialMallIconEnabled.not() && showAnimation }

    /**
     * Built once at construction from getTabIds, so the tab set reflects toggles and region at
     * that moment; ids that createTabComponent rejects are dropped, and index is the position in
     * the id list, not in the result.
     */
    var tabComponents: List<HomeTabComponent> =
        getTabIds().mapIndexedNotNull { index, id ->
            createTabComponent(index, id)
        }

    /**
     * Order of the branches decides the tab set: a logged-in client user always gets only the home
     * tab, even in a region that matches a later branch.
     */
    fun getTabIds(): List<String> {
        return when {
            HomeUserUtil.INSTANCE.isUserClientLoggedIn() -> {
                listOf("home")
            }
            // Regions in categoryTabRegions take this branch before the BR and ID checks, so a
            // region listed there never reaches them.
            HomeCountryConfig.isAnyRegion(HomeCountryConfig.categoryTabRegions) -> {
                listOf(
                    "home",
                    "category",
                    "notification",
                    "me",
                )
            }
            HomeCountryConfig.isRegion("BR") -> {
                listOf(
                    "home",
                    if (mallTabEnabled) "mall" else "category",
                    "game",
                    "notification",
                    "me",
                )
            }
            HomeCountryConfig.isRegion("ID") -> {
                listOf(
                    "home",
                    "live_streaming",
                    "video",
                    "notification",
                    "me",
                )
            }
            else -> {
                // Video wins over live streaming when both are enabled; with neither enabled the
                // second tab is mall.
                val tabAfterHome = when {
                    videoEnabled -> "video"
                    liveStreamingEnabled -> "live_streaming"
                    else -> "mall"
                }
                listOf(
                    "home",
                    tabAfterHome,
                    "notification",
                    "me",
                )
            }
        }
    }

    fun createTabComponent(position: Int, id: String): HomeTabComponent? {
        // first use the component provided by BottomTabProvider
        if (!BuildConfig2.FOR_PUBLIC) {
            // In non-public builds a component returned by BottomTabProvider replaces the built-in
            // one for this id; a null result falls through to the normal mapping.
            BottomTabProvider.get()?.createTabComponent(position, id)?.let { return it }
        }

        val isFlagEnabled = HomeTabFlags
        val tabParams = HomeTabFlags.tabParams

        return when (id) {
            "live_streaming" -> {
                if (HomeTabFlags.liveStreamingRnEnabled) {
                    // RN Tab - Live Streaming
                    val rnContent = RnTabContent(
                        "@shopee-rn/livestreaming/HOME",
                        tabParams.toString(),
                    )
                    RnTab(id, rnContent, HomeTabType.LIVE_STREAMING)
                } else {
                    val title = ResourceHelper.getString(R.string.sp_home_tab_title_live_streaming)
                    val config = WebTabConfig(
                        title,
                        HostWhitelistProvider.get()?.path ?: ""
                    )
                    WebTab(
                        id,
                        config,
                        HomeTabType.LIVE_STREAMING
                    )
                }
            }

            "me" -> {
                // RN Tab - Me
                val rnContent = RnTabContent(
                    "@shopee-rn/me/ME_PAGE",
                    tabParams.toString(),
                )
                RnTab(id, rnContent, HomeTabType.ME)
            }

            "feed" -> {
                if (HomeTabFlags.feedRnEnabled) {
                    // RN Tab - Feed
                    val rnContent = RnTabContent(
                        "@shopee-rn/feed/HOME",
                        tabParams.toString(),
                    )
                    RnTab(id, rnContent, HomeTabType.FEED)
                } else {
                    // The tab id is fixed to "feed" here, which equals id in this branch.
                    FeedTab("feed")
                }
            }

            "game" -> {
                // RN Tab - Game
                val rnContent = RnTabContent(
                    "CAMPAIGN_MICRO_SITE_TAB",
                    tabParams.toString(),
                )
                RnTab(id, rnContent, HomeTabType.GAME)
            }

            "home" -> {
                // Home tab - RN or Native
                if (HomePageConfigure.showNativeHomePage) {
                    NativeHomeTab(id)
                } else {
                    // Logged-in client users only reach this tab through the single-tab list from
                    // getTabIds, and get the sub-account home bundle when the native home page is
                    // off.
                    val rnContent = RnTabContent(
                        if (HomeUserUtil.INSTANCE.isUserClientLoggedIn()) {
                            // logged-in client users get the seller-platform sub-account home
                            "@shopee-rn/seller-platform/SUBACCOUNT_HOME"
                        } else {
                            "HOME_PAGE"
                        },
                        tabParams.toString(),
                    )
                    RnTab(id, rnContent, HomeTabType.HOME)
                }
            }

            "mall" -> {
                // Mall tab - RN Tab
                val rnContent = RnTabContent(
                    "@shopee-rn/mall/MALL_PAGE",
                    tabParams.toString(),
                )
                RnTab(id, rnContent, HomeTabType.MALL)
            }

            "category" -> {
                // Category tab - RN Tab
                val rnContent = RnTabContent(
                    "ALL_CATEGORIES_TAB",
                    tabParams.toString(),
                )
                RnTab(id, rnContent, HomeTabType.CATEGORY)
            }

            "quadetix" -> {
                // Quadetix tab
                QuadetixTab(id)
            }

            "video" -> {
                // Video tab - RN Tab
                val rnContent = RnTabContent(
                    "@shopee-rn/lucky-video/HOME",
                    JsonObject().apply {
                        addProperty("is_tab", java.lang.Boolean.TRUE)
                        // Content is drawn behind the bottom tab only when the flag is on and the
                        // display supports it.
                        addProperty("isContentBehindBottomTab", isFlagEnabled.videoBottomTabEnabled && DisplayUtils.supportsContentBehindBottomTab(AppContextHolder.getInstance().getContext()))
                        // Pixel height of the bottom tab bar, so the page can lay out around it.
                        addProperty("bottomTabHeight", AppContextHolder.getInstance().getContext().resources.getDimensionPixelSize(R.dimen.home_navi_tab_view_height))
                    }.toString(),
                )
                RnTab(id, rnContent, HomeTabType.VIDEO)
            }

            "notification" -> {
                // Notification tab
                NotificationTabConfig(id)
            }

            else -> {
                // Unknown ids are reported and yield null, which the mapIndexedNotNull in
                // tabComponents skips.
                com.ixtefen.devalert.library.DevAlert.reportError("TabConfigs", "Wrong Home Tab Id $id", null)
                null
            }
        }
    }
}
