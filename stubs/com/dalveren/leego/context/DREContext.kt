// Stand-in for the DRE (leego) renderer's page context, an outside rendering engine that is not
// rebuilt here: the Android context, engine and page id of one rendered page; no JS page object.
package com.dalveren.leego.context

import android.content.Context
import com.dalveren.leego.js.core.engine.JSValue

class DREContext(val context: Context, @JvmField val mEngine: DREEngine, val pageId: Long) {
    @JvmField
    var mWorkerListener: WorkerListener? = null

    /** The page's JS object; null, as no JS runs here. */
    val jsPage: JSValue? = null

    interface WorkerListener {
        fun onWorkerCreated(engine: DREEngine)
    }
}
