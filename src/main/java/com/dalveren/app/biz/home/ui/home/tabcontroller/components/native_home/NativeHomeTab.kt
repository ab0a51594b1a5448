package com.dalveren.app.biz.home.ui.home.tabcontroller.components.native_home

import com.dalveren.app.biz.home.ui.home.HomeTabType
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.HomeTabComponent

/** The home tab drawn natively (the native home view). */
class NativeHomeTab(id: String) : HomeTabComponent(id, HomeTabType.HOME)
