package com.dalveren.app.biz.home.ui.home.tabcontroller.components.rn

import com.dalveren.app.biz.home.ui.home.HomeTabType
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.HomeTabComponent

/** A tab whose page is a React Native bundle. */
class RnTab(id: String, val content: RnTabContent, tabType: HomeTabType?) : HomeTabComponent(id, tabType)
