package com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix

import com.dalveren.app.biz.home.ui.home.HomeTabType
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.HomeTabComponent

/** The assistant plugin's tab. */
class QuadetixTab(id: String) : HomeTabComponent(id, HomeTabType.QUADETIX)
