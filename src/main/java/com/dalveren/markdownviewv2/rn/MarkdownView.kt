/*
 * Bridges the base markdown view to React Native. Listeners set in init turn failures and stream
 * state changes into events, which dispatch sends through the event dispatcher for this view's id.
 * Three triggers (text revealed, width change, layout request) all go through scheduleMeasure,
 * which posts at most one ContentSizeUpdater while measurePending is set.
 */
package com.dalveren.markdownviewv2.rn

import android.annotation.SuppressLint
import android.content.Context
import com.dalveren.markdownview.rn.ErrorEvent
import com.dalveren.markdownview.rn.StateChangeEvent
import com.dalveren.markdownviewv2.base.MarkwonFactory
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.dalveren.markdownviewv2.base.MarkdownView as BaseMarkdownView

/**
 * The markdown view as React Native shows it: render errors and stream states go to JS as events
 * ("onError", "onStateChange"), and after each reveal or width change its content size is measured
 * once ([ContentSizeUpdater]) for the shadow node and JS.
 */
@SuppressLint("ViewConstructor")
class MarkdownView(context: Context, factory: MarkwonFactory) : BaseMarkdownView(context, null, 0, factory) {
    /** True from posting the measure until it runs, so one frame posts one measure. */
    var measurePending = false
    var lastContentSize: MarkdownShadowNode.ContentSize? = null

    init {
        onErrorListener = object : OnErrorListener {
            override fun onMarkdownFailed(throwable: Throwable) {
                dispatch(ErrorEvent(id, throwable.message ?: throwable.toString()))
            }
        }
        onStateChangeListener = object : OnStateChangeListener {
            override fun onStateChanged(state: StreamState) {
                dispatch(StateChangeEvent(id, state.value))
            }
        }
    }

    /**
     * Events are dropped silently when the context is not a ReactContext or when no dispatcher
     * exists for this id.
     */
    private fun dispatch(event: com.facebook.react.uimanager.events.Event<*>) {
        (context as? ReactContext)?.let { UIManagerHelper.getEventDispatcherForReactTag(it, id) }?.dispatchEvent(event)
    }

    override fun onTextRevealed() {
        scheduleMeasure()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only width changes count here. Wrapping depends on width, so a new width can change the
        // content height, while a height change alone does not rewrap the text.
        if (w != oldw) scheduleMeasure()
    }

    override fun requestLayout() {
        super.requestLayout()
        scheduleMeasure()
    }

    private fun scheduleMeasure() {
        // Three triggers in one frame post only one updater. This class only ever sets the flag to
        // true, so later triggers are skipped until other code sets it back to false.
        if (measurePending) return
        measurePending = true
        post(ContentSizeUpdater(this))
    }
}
