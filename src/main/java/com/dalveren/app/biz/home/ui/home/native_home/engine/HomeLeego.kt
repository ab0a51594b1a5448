package com.dalveren.app.biz.home.ui.home.native_home.engine

import androidx.recyclerview.widget.RecyclerView

/** The views of the home page's engine that the page's parts read: its list of cells. */
class HomeLeego {
    @JvmField
    var recyclerView: RecyclerView? = null
}
