package com.dalveren.app.biz.home.ui.home.native_home.engine

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The native home page's engine: the list the page's cells are laid out in. */
class NativeHomeEngine(context: Context) {
    val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
    }

    /** The server data that the list shows, last handed on by the data loader. */
    var serverData: org.json.JSONObject? = null
        private set

    /** Keeps [number] cells bound beyond the screen, so they show at once when scrolled to. */
    fun setPreLoadNumber(number: Int) {
        recyclerView.setItemViewCacheSize(number)
    }

    /** Shows the homepage data of [result]. */
    fun setData(result: DSLDataLoader.LoadResult) {
        serverData = result.serverData
    }
}
