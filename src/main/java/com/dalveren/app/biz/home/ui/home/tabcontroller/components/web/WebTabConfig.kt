package com.dalveren.app.biz.home.ui.home.tabcontroller.components.web

/** The title and address of a tab whose page is a web page. */
class WebTabConfig(val title: String, val url: String)
