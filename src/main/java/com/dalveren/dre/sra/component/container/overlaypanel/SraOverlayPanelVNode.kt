/*
 * Holds an overlay panel whose vertical position is one of several numbered states, each mapped to
 * a translationY offset. updateStateValue records offsets, and moveToState makes a state current
 * and applies its offset to the native frame. Because the current state and the offsets are kept
 * separately, a state can be chosen before its offset is known. The panel then moves as soon as
 * updateStateValue supplies that offset. Before the native view exists only the state is recorded.
 */
package com.dalveren.dre.sra.component.container.overlaypanel

import android.content.Context
import android.widget.FrameLayout
import com.dalveren.dre.sra.invokerhelper.SraDrawerInvokerHelper
import com.dalveren.leego.js.core.engine.binding.DREArray
import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.render.v3.extendview.IExtendViewInvoker
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase

/**
 * A panel over the page that rests in one of its states, each state an offset from the panel's
 * top; a page moves it between states and sets their offsets (SraDrawerInvokerHelper).
 */
class SraOverlayPanelVNode(private val vafContext: VafContext) : DREViewBase(vafContext), IExtendViewInvoker {
    /**
     * Maps a state number to its offset in px. A state that is set again overwrites its earlier
     * offset.
     */
    private val stateOffsets = HashMap<Int, Float>()
    /**
     * The current state. It starts at 0, which has no offset until one is set.
     */
    private var state = 0

    /**
     * Script calls go through the same helper as the drawer, via its invoke entry.
     */
    override fun call(name: String, array: DREArray, promise: DREPromise) =
        SraDrawerInvokerHelper.invoke(this, name, array, promise)

    override fun createNativeView(context: Context?) {
        setNativeView(FrameLayout(context ?: vafContext.forViewConstruction()))
    }

    /** Sets a state's offset in px; the panel follows when it rests in that state. */
    fun updateStateValue(state: Int, offset: Float, animated: Boolean) {
        stateOffsets[state] = offset
        // For example, with offsets {0: 0, 1: 600} and state 1 current, updateStateValue(1, 400,
        // false) jumps the panel to 400. Setting state 0's offset would leave the panel where it
        // is.
        if (state == this.state) moveToState(state, animated)
    }

    /** Moves the panel to a state's offset; a state with no offset set only becomes the current one. */
    fun moveToState(state: Int, animated: Boolean) {
        // The state is recorded before the offset lookup, so choosing a state that has no offset
        // yet still makes it current.
        this.state = state
        val offset = stateOffsets[state] ?: return
        val view = nativeView ?: return
        if (animated) {
            // The animation runs from the current translation to the offset.
            view.animate().translationY(offset).start()
        } else {
            // Cancelling first stops a running animation from overwriting the position that is set
            // directly on the next line.
            view.animate().cancel()
            view.translationY = offset
        }
    }
}
