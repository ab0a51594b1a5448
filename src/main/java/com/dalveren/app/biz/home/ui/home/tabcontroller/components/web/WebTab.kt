package com.dalveren.app.biz.home.ui.home.tabcontroller.components.web

import com.dalveren.app.biz.home.ui.home.HomeTabType
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.HomeTabComponent

/** A tab whose page is a web page. */
class WebTab(id: String, val config: WebTabConfig, tabType: HomeTabType?) : HomeTabComponent(id, tabType)
