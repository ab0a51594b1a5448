/*
 * A plain holder whose three fields start null and are set by whoever builds the home page;
 * DSLDataLoader.leego is the shared instance that the loader's position and visibility queries
 * read.
 */
package com.dalveren.app.biz.home.ui.home.native_home.engine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.leego.TangramEngine

/**
 * The views of the home page's engine that the page's parts read: its root view (the home view),
 * its leego engine and its list of cells.
 */
class HomeLeego {
    @JvmField
    var recyclerView: RecyclerView? = null

    @JvmField
    var rootView: View? = null

    @JvmField
    var engine: TangramEngine? = null
}
