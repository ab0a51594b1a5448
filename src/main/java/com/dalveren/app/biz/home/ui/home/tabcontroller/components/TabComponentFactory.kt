package com.dalveren.app.biz.home.ui.home.tabcontroller.components

import com.google.gson.JsonObject
import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.ui.home.native_home.model.bottomtab.BottomTabItem
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.dre.DreTabFragment
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.notification.NotificationTabConfig
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.notification.NotificationTabFragment
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.rn.RnTab
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.rn.RnTabComponent
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.rn.RnTabContent
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.web.WebTab
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.web.WebTabConfig
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.web.WebTabFragment
import com.dalveren.app.biz.noti.api.service.NotiComponentServiceProvider
import com.dalveren.app.commonbiz.baseui.ui.base.BaseFragment
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.vn.R

object TabComponentFactory {

    // Notification tab: an RN tab when a bundle name is configured, otherwise the native one
    fun createLazyTab(
        fragment: BaseFragment,
        tabId: String,
        tabItem: BottomTabItem
    ): TabComponent<*> {
        // Holds the RN bundle name, not a flag; a null or empty name means no RN notification tab
        // is configured.
        var isAvailable =
            NotiComponentServiceProvider.getNotiBizComponent().getNotificationTabConfig().getRnBundleName()

        if (isAvailable.isNullOrEmpty()) {
            // Native fallback; tabType stays null because this tab comes from a BottomTabItem
            // rather than a fixed HomeTabType.
            return NotificationTabFragment(fragment, NotificationTabConfig(tabId).apply {
                this.tabType = null
                this.bottomTabItem = tabItem
            })
        }

        return RnTabComponent(
            fragment, RnTab(
                tabId,
                RnTabContent(
                    isAvailable,
                    JsonObject().apply {
                        addProperty("is_tab", java.lang.Boolean.TRUE)
                        addProperty(
                            "bottomTabHeight",
                            AppContextHolder.getInstance().getContext().resources.getDimensionPixelSize(R.dimen.home_navi_tab_view_height)
                        )
                    }.toString()
                ),
                null
            ).apply {
                this.bottomTabItem = tabItem
            }
        )
    }

    fun createDreTab(tabItem: BottomTabItem, props: JsonObject, fragment: BaseFragment): DreTabFragment {
        // Drops the first three characters of the url as a scheme prefix, so a url shorter than
        // three characters throws; the rest is the bundle id with an optional query.
        val bundleId = tabItem.url.substring(3)
        val params = parseQueryParams(bundleId)
        if (params != null) {
            // Query parameters are copied into props under their own keys, so a query key
            // overrides a prop of the same name.
            for (key in params.keySet()) {
                props.add(key, params.get(key))
            }
        }

        return DreTabFragment(
            fragment, RnTab(
                tabItem.tabId,
                RnTabContent(bundleId.substringBefore("?"), props.toString()),
                null
            ).apply {
                this.bottomTabItem = tabItem
            }
        )
    }

    fun parseQueryParams(url: String): JsonObject? {
        if (!url.contains("?")) return null

        // A "?" is known to be present, so this takes everything after the first one, e.g.
        // "a?x=1&y" gives "x=1&y".
        val queryString = url.substringAfter("?", url)
        val params = JsonObject()
        queryString.split("&").forEach { param ->
            val keyValue = param.split("=")
            // Pairs without exactly one "=" are skipped: "y" and "a=b=c" are dropped, while "x=1"
            // is kept.
            if (keyValue.size == 2) {
                params.addProperty(keyValue[0], keyValue[1])
            }
        }
        // A query with no valid pairs still returns an empty object, not null.
        return params
    }

    fun createRnTab(tabItem: BottomTabItem, props: JsonObject, fragment: BaseFragment): RnTabComponent {
        // Same handling as createDreTab: a three-character prefix is removed and query pairs are
        // merged into props before the bundle id is cut at "?".
        val bundleId = tabItem.url.substring(3)
        val params = parseQueryParams(bundleId)
        if (params != null) {
            for (key in params.keySet()) {
                props.add(key, params.get(key))
            }
        }

        return RnTabComponent(
            fragment, RnTab(
                tabItem.tabId,
                RnTabContent(bundleId.substringBefore("?"), props.toString()),
                null
            ).apply {
                this.bottomTabItem = tabItem
            }
        )
    }

    fun createWebTab(tabItem: BottomTabItem, fragment: BaseFragment): WebTabFragment {
        // Title follows the current locale tag, falling back to an empty string when there is none
        // for that locale.
        val title = tabItem.getTitle(
            HomeComponents.getHomeComponent()
                .getDeviceStore()
                .getLocaleTag()
        ).orEmpty()
        return WebTabFragment(
            fragment, WebTab(
                tabItem.tabId,
                WebTabConfig(title, tabItem.url),
                null
            ).apply {
                this.bottomTabItem = tabItem
            }
        )
    }

    val lazyHolder = lazy(ComponentInitializer())
}
