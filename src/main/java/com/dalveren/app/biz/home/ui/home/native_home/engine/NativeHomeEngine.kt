package com.dalveren.app.biz.home.ui.home.native_home.engine

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The native home page's engine: the list the page's cells are laid out in. */
class NativeHomeEngine(context: Context) {
    val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
    }
}
