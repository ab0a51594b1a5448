package com.dalveren.app.biz.home.ui.home.tabcontroller.components

import com.dalveren.app.biz.home.ui.home.HomeTabType

/** One tab of the home screen's bottom bar: its id and the kind of page it shows. */
abstract class HomeTabComponent(val id: String, var tabType: HomeTabType?)
