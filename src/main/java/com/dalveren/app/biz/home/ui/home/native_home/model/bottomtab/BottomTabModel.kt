package com.dalveren.app.biz.home.ui.home.native_home.model.bottomtab

/** One tab of the bottom bar's layout, by its id. */
class BottomTabModel(val tabId: String)
