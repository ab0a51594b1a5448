/*
 * The view takes only the context, so nothing from the tab's config reaches it; TabComponent
 * builds it once, on the first use of its view.
 */
package com.dalveren.app.biz.home.ui.home.tabcontroller.components.notification

import android.content.Context
import android.view.View
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.TabComponent
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.view.NotificationTabView
import com.dalveren.app.commonbiz.baseui.ui.base.BaseFragment

/** The native notification tab's page: the notification part's tab view. */
class NotificationTabFragment(fragment: BaseFragment, config: NotificationTabConfig) :
    TabComponent<NotificationTabConfig>(fragment, config) {
    override fun createView(context: Context): View = NotificationTabView(context)
}
