package com.dalveren.app.biz.home.ui.home.native_home.model.bottomtab

/** One tab of the bottom bar's layout as the server gives it: its type ("home", "quadetix", ...). */
class BottomTabData(val tabType: String?)
