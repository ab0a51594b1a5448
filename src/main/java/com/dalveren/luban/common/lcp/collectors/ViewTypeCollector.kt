/*
 * Implements collection by view type, with one predicate per instance. The four shared instances
 * cover images, non-empty text, video surfaces and web views, and LcpViewTreeListener picks among
 * them by config.
 */
package com.dalveren.luban.common.lcp.collectors

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.dalveren.luban.common.lcp.LcpNode

/** Takes the views that [isContent] accepts as content nodes tagged [tag]. */
class ViewTypeCollector(private val tag: String, private val isContent: (View) -> Boolean) : LcpDataCollector {

    /**
     * An empty visible rect gives no node; the rect is copied so each node owns its own Rect.
     */
    override fun collect(view: View, rect: Rect, time: Long): LcpNode? =
        if (!rect.isEmpty && isContent(view)) LcpNode(tag, Rect(rect), time) else null

    companion object {
        /** An image view showing a drawable; a plain color is no content. */
        @JvmField
        val IMAGE = ViewTypeCollector("image") { it is ImageView && it.drawable != null && it.drawable !is ColorDrawable }

        /**
         * Text that is null or empty is not content.
         */
        @JvmField
        val TEXT = ViewTypeCollector("text") { it is TextView && !it.text.isNullOrEmpty() }

        /**
         * Any SurfaceView or TextureView counts as video, whatever it shows.
         */
        @JvmField
        val VIDEO = ViewTypeCollector("video") { it is VideoView || it is SurfaceView || it is TextureView }

        @JvmField
        val WEB = ViewTypeCollector("web") { it is WebView }
    }
}
