package com.dalveren.app.biz.home.routes.hometab

/** The home screen's tab route. */
object HomeTabRoute {
    /** The tab opened when a link names none: every region's tab list starts with the home tab. */
    const val DEFAULT_TAB_ID = "home"
}
