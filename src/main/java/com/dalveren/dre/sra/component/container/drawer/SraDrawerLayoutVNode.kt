/*
 * Holds a page drawer as an empty frame that starts hidden. The page's script switches its
 * visibility through show and hidden via SraDrawerInvokerHelper.
 */
package com.dalveren.dre.sra.component.container.drawer

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.dalveren.dre.sra.invokerhelper.SraDrawerInvokerHelper
import com.dalveren.leego.js.core.engine.binding.DREArray
import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.render.v3.extendview.IExtendViewInvoker
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase

/** A drawer of the page, shown and hidden by the page's script (SraDrawerInvokerHelper). */
class SraDrawerLayoutVNode(private val vafContext: VafContext) : DREViewBase(vafContext), IExtendViewInvoker {
    /**
     * Every script call is passed on by name, with its arguments and promise. The helper decides
     * how the call is answered.
     */
    override fun call(name: String, array: DREArray, promise: DREPromise) =
        SraDrawerInvokerHelper.invoke2(this, name, array, promise)

    override fun createNativeView(context: Context?) {
        // GONE rather than INVISIBLE, so the hidden drawer takes no layout space until it is
        // shown.
        setNativeView(FrameLayout(context ?: vafContext.forViewConstruction()).apply { visibility = View.GONE })
    }

    fun show() {
        // Before createNativeView there is no frame, and this call does nothing.
        nativeView?.visibility = View.VISIBLE
    }

    fun hidden() {
        // Like show, this does nothing until the native view exists.
        nativeView?.visibility = View.GONE
    }
}
