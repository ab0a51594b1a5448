package com.dalveren.app.commonbiz.baseui.ui.base

/** What a screen tells about the page it shows: the page's type, its name and its id. */
class PageInfo(val pageType: Int, val pageName: String, val pageId: String)
