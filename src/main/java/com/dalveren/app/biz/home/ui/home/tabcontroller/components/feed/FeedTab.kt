package com.dalveren.app.biz.home.ui.home.tabcontroller.components.feed

import com.dalveren.app.biz.home.ui.home.HomeTabType
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.HomeTabComponent

/** The native feed tab. */
class FeedTab(id: String) : HomeTabComponent(id, HomeTabType.FEED)
