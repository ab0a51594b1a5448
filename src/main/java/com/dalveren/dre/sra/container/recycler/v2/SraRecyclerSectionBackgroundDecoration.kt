package com.dalveren.dre.sra.container.recycler.v2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerPlacementPlan
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerPlacementSnapshotProvider
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.adapter.imageloader.DrawableCallback

/**
 * Paints per-section background color and image beneath the items, using committed placement for
 * geometry and the layout plan for style.
 */
internal class SraRecyclerSectionBackgroundDecoration(
    private val placementProvider: SraRecyclerPlacementSnapshotProvider,
    private val layoutPlan: () -> SraRecyclerPlacementPlan?,
    private val scrollY: () -> Int,
) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundDrawables = LinkedHashMap<String, Drawable>()
    /**
     * URLs with a load in flight, so each image is requested once until its callback runs.
     */
    private val pendingUrls = LinkedHashSet<String>()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val placement = placementProvider.committedSnapshot().placement
        val sections = layoutPlan()
            ?.sections
            ?.associateBy { it.id }
            .orEmpty()
        placement.sections.forEachIndexed { index, section ->
            val style = sections[section.id]?.style ?: return@forEachIndexed
            val color = style.backgroundColor?.let {
                // An unparseable color string is dropped instead of throwing during draw.
                runCatching { Color.parseColor(it) }.getOrNull()
            }
            val imageUrl = style.backgroundImageUrl
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
            // Skipped when there is nothing to paint or the section has no height.
            if (color == null && imageUrl == null || section.heightPx <= 0) return@forEachIndexed
            // Section tops are in content coordinates; subtracting the scroll offset puts them in
            // parent coordinates below the top padding.
            val top = parent.paddingTop +
                placementProvider.committedSnapshot().sectionTops[index] - scrollY()
            val bottom = top + section.heightPx
            // Sections wholly outside the padded viewport are not drawn.
            if (bottom <= parent.paddingTop || top >= parent.height - parent.paddingBottom) return@forEachIndexed
            if (color != null) {
                paint.color = color
                canvas.drawRect(
                    parent.paddingLeft.toFloat(),
                    top.toFloat(),
                    (parent.width - parent.paddingRight).toFloat(),
                    bottom.toFloat(),
                    paint,
                )
            }
            if (imageUrl != null) {
                // A cached drawable is drawn at once; otherwise a load is started and the color
                // alone shows this frame.
                backgroundDrawables[imageUrl]?.let { drawable ->
                    drawable.setBounds(
                        parent.paddingLeft,
                        top,
                        parent.width - parent.paddingRight,
                        bottom,
                    )
                    drawable.draw(canvas)
                } ?: requestBackground(imageUrl, parent)
            }
        }
    }

    private fun requestBackground(url: String, parent: RecyclerView) {
        // Already pending: do not start a second load.
        if (!pendingUrls.add(url)) return
        val imageView = ImageView(parent.context)
        val imageLoaderAdapter = DREAdapter
            .getImageLoaderAdapter("_HUMMER_SDK_NAMESPACE_DEFAULT_")
        if (imageLoaderAdapter != null) {
            imageLoaderAdapter.loadDrawable(url, imageView, object : DrawableCallback {
                override fun onDrawableLoaded(drawable: Drawable?) {
                    // Cache changes are posted to the view thread, which is where onDraw reads
                    // them, and redraw the decorations.
                    parent.post {
                        pendingUrls.remove(url)
                        drawable?.let { backgroundDrawables[url] = it }
                        parent.invalidateItemDecorations()
                    }
                }

                override fun onDrawableCleared(drawable: Drawable?) {
                    parent.post {
                        pendingUrls.remove(url)
                        // A cleared image leaves the cache, so the next draw requests it again.
                        backgroundDrawables.remove(url)
                        parent.invalidateItemDecorations()
                    }
                }
            })
        } else {
            // No image loader: the pending mark is dropped so a later draw can retry.
            pendingUrls.remove(url)
        }
    }
}
