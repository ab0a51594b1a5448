package com.dalveren.app.biz.home.ui.home.tabcontroller.components

import com.dalveren.app.biz.home.ui.home.HomeTabType
import com.dalveren.app.biz.home.ui.home.native_home.model.bottomtab.BottomTabItem

/** One tab of the home screen's bottom bar: its id and the kind of page it shows. */
abstract class HomeTabComponent(val id: String, var tabType: HomeTabType?) {
    /** The bottom bar layout's tab this one was made from, when it was. */
    var bottomTabItem: BottomTabItem? = null
}
