package com.dalveren.app.biz.home.ui.home.tabcontroller.components.notification

import com.dalveren.app.biz.home.ui.home.HomeTabType
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.HomeTabComponent

/** The notification tab. */
class NotificationTabConfig(id: String) : HomeTabComponent(id, HomeTabType.NOTIFICATION)
