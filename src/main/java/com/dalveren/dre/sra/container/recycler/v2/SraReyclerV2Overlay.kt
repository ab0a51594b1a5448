package com.dalveren.dre.sra.container.recycler.v2

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNativeBindingRegistry.Presentation
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNativeBindingRegistry.Token
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNativeBindingRegistry.UnbindReason
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel.CardKind
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel.Composition
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel.GeometrySnapshot
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel.RenderItem
import com.dalveren.dre.sra.container.recycler.v2.render.DreRenderPort
import com.dalveren.dre.sra.container.recycler.v2.render.DreYogaMeasurement
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.PrepareMode
import com.dalveren.leego.renderv3.view.ItemContainer
import java.util.Locale

internal class SraReyclerV2Overlay(
    context: Context,
    private val renderPort: DreRenderPort,
    private val bindingRegistry: SraRecyclerNativeBindingRegistry,
    private val onPresentationDirty: () -> Unit = {},
) : FrameLayout(context) {
    private val records = linkedMapOf<String, OverlayRecord>()
    private var composition: Composition? = null
    private var geometry: GeometrySnapshot? = null
    private var density: Float = 1f
    private var lastScrollY = 0
    private var ownsTouchSequence = false

    init {
        visibility = INVISIBLE
    }

    fun applyComposition(
        composition: Composition,
        geometry: GeometrySnapshot,
        density: Float,
        scrollY: Int,
        cellPrepareTokens: Set<CellPrepareToken> = emptySet(),
    ) {
        this.composition = composition
        this.geometry = geometry
        this.density = density

        // Each cell maps to normalItems by position: the section's adapterStart plus the cell
        // index. A cell with no geometry gets an empty natural rect.
        val overlays = composition.sections
            .filter { it.card.kind.isPermanentViewportOverlay() }
            .flatMap { section ->
                section.card.cells.mapIndexed { i, cell ->
                    OverlayItem(
                        item = composition.normalItems[section.adapterStart + i],
                        cardDreKey = section.card.dreKey,
                        kind = section.card.kind,
                        style = section.card.style.extras,
                        naturalRect = geometry.itemRects[cell.stableKey] ?: Rect(),
                    )
                }
            }

        val desiredKeys = overlays.map { it.item.stableKey }.toSet()
        // Records whose key left the composition are detached, unbound and recycled in that order,
        // and removeIf drops them from the map in the same pass.
        records.entries.removeIf { (key, record) ->
            if (key !in desiredKeys) {
                removeView(record.frame)
                endBinding(record, UnbindReason.HOST_REMOVED)
                renderPort.recycle(record.container)
                true
            } else false
        }

        overlays.forEach { next ->
            val record = records.getOrPut(next.item.stableKey) {
                val container = renderPort.createContainer(context)
                OverlayRecord(
                    item = next.item,
                    cardDreKey = next.cardDreKey,
                    kind = next.kind,
                    style = next.style,
                    naturalRect = Rect(next.naturalRect),
                    container = container,
                    frame = SraRecyclerFloatOverlayFrame(context, container),
                )
            }
            // A frame leaves its parent in releaseAllBindings, so a reused record is reattached
            // here before it is positioned.
            if (record.frame.parent == null) {
                addView(
                    record.frame,
                    LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT),
                )
            }
            val previousItem = record.item
            // A rebind is skipped when template, content and layout hashes are all unchanged, and
            // the existing view and measurement are kept.
            val needsBind = record.bindingToken == null ||
                previousItem.templateType != next.item.templateType ||
                previousItem.contentHash != next.item.contentHash ||
                previousItem.layoutHash != next.item.layoutHash
            record.item = next.item
            record.cardDreKey = next.cardDreKey
            record.kind = next.kind
            record.style = next.style
            record.naturalRect = Rect(next.naturalRect)
            // A drag position only means something for FLOAT cards. A card that changes kind drops
            // it, so it falls back to its styled position.
            if (record.kind != CardKind.FLOAT) record.dragRect = null
            var measurement: DreYogaMeasurement? = null
            if (needsBind) {
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                // Only a prepare token for exactly this item version may be consumed.
                val token = cellPrepareTokens.firstOrNull {
                    it.dreKey == record.item.stableKey &&
                        it.templateType == record.item.templateType &&
                        it.contentHash == record.item.contentHash &&
                        it.layoutHash == record.item.layoutHash
                }
                // Re-presenting swaps the root inside the existing binding, and it needs both a
                // live binding and a REPREPARE token. Otherwise the old root is recycled and a
                // full bind follows.
                val shouldRepresent = record.bindingToken != null && token?.mode == PrepareMode.REPREPARE
                if (record.bindingToken != null && !shouldRepresent) renderPort.recycle(record.container)
                try {
                    measurement = if (shouldRepresent) {
                        renderPort.replaceBoundRoot(record.container, record.item, params, requireNotNull(token), false)
                    } else {
                        renderPort.bind(record.container, record.item, params, token, false)
                    }
                } catch (t: Throwable) {
                    endBinding(record, UnbindReason.BIND_FAILED)
                    renderPort.recycle(record.container)
                    throw t
                }
                val root = renderPort.boundDreRoot(record.container)
                val sourceVersion = composition.document.sourceVersion
                // A null measurement on a first bind leaves the record unbound and it is retried
                // on the next pass. On a rebind it means the root was lost, which is fatal.
                if (measurement != null) {
                    if (root == null) {
                        endBinding(record, UnbindReason.BIND_FAILED)
                        renderPort.recycle(record.container)
                        error("overlay DRE bind succeeded without VNode identity for ${record.item.stableKey}")
                    }
                    val result = bindingRegistry.let { registry ->
                        val previousToken = record.bindingToken
                        if (previousToken != null) {
                            registry.rebind(previousToken, record.container, root, sourceVersion)
                        } else {
                            registry.bind(
                                record.container,
                                root,
                                record.item.stableKey,
                                sourceVersion,
                                Presentation.PERMANENT_OVERLAY,
                            )
                        }
                    }
                    // Any registry result other than Accepted counts as a failed bind and tears
                    // the record down.
                    val acceptedToken = (result as? SraRecyclerNativeBindingRegistry.Result.Accepted)?.snapshot?.token
                    if (acceptedToken == null) {
                        endBinding(record, UnbindReason.BIND_FAILED)
                        renderPort.recycle(record.container)
                        error("overlay binding rejected for ${record.item.stableKey}")
                    }
                    record.bindingToken = acceptedToken
                } else if (record.bindingToken != null) {
                    endBinding(record, UnbindReason.BIND_FAILED)
                    renderPort.recycle(record.container)
                    error("overlay root unavailable on rebind for ${record.item.stableKey}")
                }
            }
            measurement?.let {
                record.measuredWidth = it.widthPx
                record.measuredHeight = it.heightPx
            }
            record.frame.floatEnabled = record.kind == CardKind.FLOAT
            // Each drag stores its rect as the card's new position and asks the host to redraw.
            // fixedRect returns that rect from then on and ignores the style.
            record.frame.onDragged = if (record.frame.floatEnabled) {
                { rect -> notifyDragRectChanged(record, this, rect) }
            } else null
        }
        lastScrollY = scrollY
        updateFrame(scrollY)
    }

    fun collectViewportFacts(scrollX: Int, scrollY: Int, out: ViewportFactSink) {
        var currentDreKey: String? = null
        var current: Rect? = null
        var currentVisible = false

        fun flush() {
            val key = currentDreKey ?: return
            out.accept(key, current ?: Rect(), currentVisible, false)
            currentDreKey = null
            current = null
            currentVisible = false
        }

        // Records are grouped per card so that one fact is reported for each card.
        records.values
            .filter { it.cardDreKey != null }
            .sortedBy { it.cardDreKey }
            .forEach { record ->
                val dreKey = record.cardDreKey ?: return@forEach
                if (dreKey != currentDreKey) {
                    flush()
                    currentDreKey = dreKey
                }
                val applied = record.appliedRect ?: return@forEach
                currentVisible = true
                // Applied rects are in overlay coordinates. Adding the scroll offset reports them
                // in the same space as scrolled content.
                val rect = Rect(applied).apply { offset(scrollX, scrollY) }
                current = current?.extendViewportBound(rect) ?: rect
            }
        flush()
    }

    fun refreshBindingTokens() {
        records.values.forEach { record ->
            record.bindingToken = bindingRegistry.bindingForOwner(record.container)?.token
        }
    }

    fun releaseAllBindings(reason: UnbindReason) {
        records.values.forEach { record ->
            removeView(record.frame)
            endBinding(record, reason)
            renderPort.recycle(record.container)
        }
        records.clear()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // ACTION_DOWN decides ownership. The overlay takes the whole gesture only when the touch
        // lands on a visible frame; otherwise it returns false so the content underneath gets it.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            val hitFrame = visibleOverlayFrameAt(ev.x.toInt(), ev.y.toInt())
            ownsTouchSequence = hitFrame != null
            if (!ownsTouchSequence) return false
        } else if (!ownsTouchSequence) {
            return false
        }
        val handled = super.dispatchTouchEvent(ev)
        // If no child takes the DOWN, ownership is dropped so the rest of the gesture is not
        // swallowed.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN && !handled) ownsTouchSequence = false
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            ownsTouchSequence = false
        }
        return handled
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Frames are placed by hand from appliedRect. This layout pass repeats that placement,
        // because super.onLayout would otherwise move them to FrameLayout's default spot.
        records.values.forEach { record ->
            val rect = record.appliedRect ?: return@forEach
            record.frame.layout(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Positions depend on the overlay's size through percentages, rp units and right or bottom
        // anchoring, so a size change repositions every frame.
        updateFrameMeasured(lastScrollY)
        if (w != oldw || h != oldh) onPresentationDirty()
    }

    fun updateFrame(scrollY: Int) {
        updateFrameMeasured(scrollY)
    }

    private fun updateFrameMeasured(scrollY: Int) {
        // With no size yet, no rects are computed and the overlay just stays hidden. lastScrollY
        // is left as it was, so onSizeChanged can lay out later.
        if (width <= 0 || height <= 0) {
            syncHostVisibility()
            return
        }
        lastScrollY = scrollY
        records.values
            .sortedWith(compareBy({ it.style.number("zIndex") ?: 0f }, { it.naturalRect.top }, { it.item.stableKey }))
            .forEachIndexed { i, record ->
                applyFrame(record, resolveViewportRect(record, scrollY), scrollY, i)
            }
        syncHostVisibility()
    }

    fun updateGeometry(geometry: GeometrySnapshot, scrollY: Int) {
        this.geometry = geometry
        records.values.forEach { it.naturalRect = geometry.itemRects[it.item.stableKey]?.let(::Rect) ?: Rect() }
        updateFrame(scrollY)
    }

    private fun resolveViewportRect(record: OverlayRecord, scrollY: Int): Rect? =
        when (record.kind) {
            CardKind.FIX, CardKind.SCROLL_FIX, CardKind.FLOAT -> fixedRect(record)
            else -> null
        }

    private fun applyFrame(
        record: OverlayRecord,
        rect: Rect?,
        scrollY: Int,
        index: Int,
    ) {
        // A frame is hidden when its showType hides it, when it has no rect, or when it lies fully
        // above or below the overlay.
        if (!record.shouldShow(scrollY) || rect == null || rect.bottom <= 0 || rect.top >= height) {
            record.appliedRect = null
            record.frame.visibility = INVISIBLE
            return
        }
        record.appliedRect = Rect(rect)
        record.frame.visibility = VISIBLE
        record.frame.translationZ = index.toFloat()
        record.frame.layout(rect.left, rect.top, rect.right, rect.bottom)
    }

    private fun fixedRect(record: OverlayRecord): Rect {
        // A dragged FLOAT card stays where the user dropped it.
        if (record.kind == CardKind.FLOAT) record.dragRect?.let { return Rect(it) }
        val w = (record.style.dimensionPx("width", width, density)?.coerceAtLeast(1) ?: record.width())
        // Height comes from, in order: an explicit height, width divided by aspectRatio, then
        // ratio, then the measured height. For example, width 300 with aspectRatio 1.5 gives 200.
        val h = record.style.dimensionPx("height", height, density)?.coerceAtLeast(1)
            ?: record.style.number("aspectRatio")?.takeIf { it > 0f }?.let { (w / it).toInt() }
            ?: record.style.number("ratio")?.takeIf { it > 0f }?.let { (w / it).toInt() }
            ?: record.height()
        val m = record.style.insets("margin", density)
        val align = record.style.getString("align")?.lowercase(Locale.ROOT)
        val left = record.style.dimensionPx("left", width, density)
        val right = record.style.dimensionPx("right", width, density)
        val top = record.style.dimensionPx("top", height, density)
        val bottom = record.style.dimensionPx("bottom", height, density)
        val x = record.style.dimensionPx("x", width, density) ?: 0
        val y = record.style.dimensionPx("y", height, density) ?: 0
        // An explicit left or right wins over align. For example, width 1080, card width 300,
        // right 16 and a right margin of 8 give l = 756.
        val l = when {
            left != null -> left + m.left
            right != null -> width - w - right - m.right
            align == "top_right" || align == "bottom_right" -> width - w - x - m.right
            else -> m.left + x
        }
        val t = when {
            top != null -> top + m.top
            bottom != null -> height - h - bottom - m.bottom
            align == "bottom_left" || align == "bottom_right" -> height - h - y - m.bottom
            else -> m.top + y
        }
        return Rect(l, t, l + w, t + h)
    }

    // Only SCROLL_FIX depends on scroll. showonenter shows the card once its natural top reaches
    // the bottom of the viewport, and showonleave once its natural bottom has scrolled above the
    // top.
    private fun OverlayRecord.shouldShow(scrollY: Int): Boolean {
        if (kind != CardKind.SCROLL_FIX) return true
        val type = style.getString("showType")?.lowercase(Locale.ROOT)
        return when (type) {
            "showonenter" -> naturalRect.top <= scrollY + height
            "showonleave" -> naturalRect.bottom <= scrollY
            else -> true
        }
    }

    private fun syncHostVisibility() {
        // The host is visible only when at least one frame is placed and visible. Hiding it also
        // ends any touch ownership, so a gesture never continues into hidden frames.
        val visible = width > 0 && height > 0 && records.values.any { it.appliedRect != null && it.frame.visibility == VISIBLE }
        visibility = if (visible) VISIBLE else INVISIBLE
        if (!visible) ownsTouchSequence = false
    }

    private fun visibleOverlayFrameAt(x: Int, y: Int): SraRecyclerFloatOverlayFrame? {
        // Children are searched from last to first so that the frame added last wins when frames
        // overlap. Only a frame's bounds count for the hit test, not its translationZ.
        for (index in childCount - 1 downTo 0) {
            val frame = getChildAt(index) as? SraRecyclerFloatOverlayFrame ?: continue
            if (frame.visibility == VISIBLE && frame.isShown && x in frame.left until frame.right && y in frame.top until frame.bottom) {
                return frame
            }
        }
        return null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean = false

    private fun JSONObject.number(key: String): Float? = when (val value = this[key]) {
        is Number -> value.toFloat()
        is String -> value.toFloatOrNull()
        else -> null
    }

    private fun CardKind.isPermanentViewportOverlay(): Boolean =
        this == CardKind.FIX || this == CardKind.SCROLL_FIX || this == CardKind.FLOAT

    private fun JSONObject.dp(key: String, density: Float): Int = ((number(key) ?: 0f) * density).toInt()

    // Accepts percentages of the parent size, "rp" units (1/750 of the overlay width), "dp" or plain dp numbers.
    private fun JSONObject.dimensionPx(key: String, parentPx: Int, density: Float): Int? {
        val raw = this[key] ?: return null
        val text = raw.toString().trim().lowercase(Locale.ROOT)
        if (text.isEmpty()) return null
        return when {
            text.contains('%') -> text.dropLast(1).trim().toFloatOrNull()?.let {
                (parentPx * it / 100f).toInt()
            }
            // For example, with an overlay width of 1080, "375rp" gives 540 px. The rp unit scales
            // with the overlay width, not with parentPx.
            text.endsWith("rp") -> text.dropLast(2).trim().toFloatOrNull()?.let {
                (it * width / 750f).toInt()
            }
            text.endsWith("dp") -> text.dropLast(2).trim().toFloatOrNull()?.let {
                (it * density).toInt()
            }
            else -> text.toFloatOrNull()?.let { (it * density).toInt() }
        }
    }

    // The style array is ordered top, right, bottom, left.
    private fun JSONObject.insets(
        key: String,
        density: Float,
    ): Insets {
        val array = this[key] as? JSONArray
        fun value(index: Int): Int {
            val raw = array?.getOrNull(index)
            val number = when (raw) {
                is Number -> raw.toFloat()
                is String -> raw.toFloatOrNull() ?: return 0
                else -> return 0
            }
            return (number * density).toInt()
        }
        // The array's top, right, bottom, left order is mapped to Insets(left, top, right,
        // bottom). Missing or non-numeric entries count as 0.
        return Insets(value(3), value(0), value(1), value(2))
    }

    // A measured size is preferred. Without one the natural rect is used, never less than 1 px, so
    // a frame never ends up with zero size.
    private fun OverlayRecord.width(): Int = measuredWidth.takeIf { it > 0 } ?: naturalRect.width().coerceAtLeast(1)

    private fun OverlayRecord.height(): Int = measuredHeight.takeIf { it > 0 } ?: naturalRect.height().coerceAtLeast(1)

    private fun endBinding(record: OverlayRecord, reason: UnbindReason) {
        (bindingRegistry.bindingForOwner(record.container)?.token ?: record.bindingToken)
            ?.let { bindingRegistry.unbind(it, record.container, reason) }
        record.bindingToken = null
    }

    data class OverlayItem(
        val item: RenderItem,
        val cardDreKey: String?,
        val kind: CardKind,
        val style: JSONObject,
        val naturalRect: Rect,
    )

    data class OverlayRecord(
        var item: RenderItem,
        var cardDreKey: String?,
        var kind: CardKind,
        var style: JSONObject,
        var naturalRect: Rect,
        val container: ItemContainer,
        val frame: SraRecyclerFloatOverlayFrame,
        var measuredWidth: Int = 0,
        var measuredHeight: Int = 0,
        var dragRect: Rect? = null,
        var appliedRect: Rect? = null,
        var bindingToken: Token? = null,
    )

    data class Insets(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
    )

    fun interface ViewportFactSink {
        fun accept(ownerId: String, localViewportRect: Rect, visible: Boolean, targetsRow: Boolean)
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun noOpUnitAction() {}
        @JvmStatic
        fun naturalTopOf(record: OverlayRecord): Int = record.naturalRect.top
        @JvmStatic
        fun stableKeyOf(record: OverlayRecord): String = record.item.stableKey
        @JvmStatic
        fun applyPredicate(value: Any?, filter: (Any?) -> Boolean): Boolean = filter(value)

        /** A float card's drag: its rect becomes the card's position and the host redraws. */
        @JvmStatic
        fun notifyDragRectChanged(record: OverlayRecord, overlay: SraReyclerV2Overlay, rect: Rect) {
            record.dragRect = rect
            overlay.onPresentationDirty()
        }
    }
}
