/*
 * Asks the service router for the React router service and has it build the tab view from the
 * bundle name and props text.
 */
package com.dalveren.app.biz.home.ui.home.tabcontroller.components.rn

import android.content.Context
import android.view.View
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.TabComponent
import com.dalveren.app.commonbiz.baseui.ui.base.BaseFragment
import com.dalveren.app.container.rn.api.ReactRouterService
import com.dalveren.core.servicerouter.ServiceRouter

/** A React Native tab's page: the React host's tab view of the tab's bundle with its props. */
class RnTabComponent(fragment: BaseFragment, tab: RnTab) : TabComponent<RnTab>(fragment, tab) {
    /**
     * The service must be registered, or !! throws, and what it returns must be a View for the
     * cast to work.
     */
    override fun createView(context: Context): View =
        ServiceRouter.get(ReactRouterService::class.java)!!
            .createReactTabView(context, tab.content.moduleName, tab.content.props) as View
}
