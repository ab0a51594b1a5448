/*
 * Declares the hooks through which a home card supplies its own item decoration and hears its
 * list's scroll and touch events; an implementer provides all five.
 */
package com.dalveren.app.biz.home.ui.home.native_home.engine

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** What a card of the home page is told of its list: its item decoration, scrolls and touches. */
interface BaseCardCallback<C> {
    fun createItemDecoration(context: Context?): RecyclerView.ItemDecoration?

    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)

    /**
     * This overload gets the RecyclerView scroll state as an Int; the Boolean overload below is a
     * separate visibility signal.
     */
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)

    /** Whether the card has come into view ([newState] true). */
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Boolean)

    fun onTouch(v: View?, event: MotionEvent, recyclerView: RecyclerView)
}
