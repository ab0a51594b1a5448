/*
 * Gets a page view from the web service when one is registered, otherwise builds the default
 * implementation, then starts loading the tab's URL before returning the page.
 */
package com.dalveren.app.biz.home.ui.home.tabcontroller.components.web

import android.content.Context
import android.view.View
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.TabComponent
import com.dalveren.app.commonbiz.baseui.ui.base.BaseFragment
import com.dalveren.app.container.web.api.WebPageService
import com.dalveren.app.container.web.impl.WebPageViewImpl
import com.dalveren.core.servicerouter.ServiceRouter

/** A web tab's page: the web container's page view on the tab's address. */
class WebTabFragment(fragment: BaseFragment, tab: WebTab) : TabComponent<WebTab>(fragment, tab) {
    override fun createView(context: Context): View {
        val page = ServiceRouter.get(WebPageService::class.java)?.createWebPageView(context, null)
            ?: WebPageViewImpl(context, null)
        page.loadUrl(tab.config.url)
        // The page from either path is cast to View, so it must be one.
        return page as View
    }
}
