// Stand-in for the DRE (leego) renderer's render host contract, an outside rendering engine that
// is not rebuilt here: what a page host gives the engine (its intent with the page model, its
// context and container) and the engine's calls back into it.
package com.dalveren.leego

import android.content.Context
import android.content.Intent
import com.dalveren.leego.context.DREContext
import com.dalveren.leego.js.core.engine.JSValue
import com.dalveren.leego.render.style.DRELayout

interface DRERenderHost {
    val hostIntent: Intent

    val hostContext: Context

    fun getDREActivityDelegate(): DREActivityDelegate

    fun getDREContainer(): DRELayout

    /** The engine made a context for the host's page: the engine keeps it under the page id. */
    fun initDRERegister(context: DREContext) {
        context.mEngine.dreContextManager.dreContextWefMap[context.pageId] = java.lang.ref.WeakReference(context)
    }

    fun setPageResult(requestCode: Int, resultIntent: Intent?)

    fun onPageRenderSucceed(context: DREContext, jsValue: JSValue) {
    }

    fun onPageRenderFailed(e: Exception) {
    }

    fun useSkeleton(): Boolean

    fun getDREPageId(): Long

    fun initDataInHost(): Boolean
}
