/*
 * Exactly two outcomes; success carries the page's DREContext and a JSValue.
 */
package com.dalveren.app.container.dre.ui

import com.dalveren.leego.context.DREContext
import com.dalveren.leego.js.core.engine.JSValue

/** Hears whether a DRE view's page rendered. */
interface DRECallbackListener {
    fun onPageRenderSucceed(context: DREContext, jsValue: JSValue)

    fun onPageRenderFailed(e: Exception)
}
