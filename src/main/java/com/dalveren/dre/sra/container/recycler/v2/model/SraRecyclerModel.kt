package com.dalveren.dre.sra.container.recycler.v2.model

import android.graphics.Rect
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

object SraRecyclerModel {
    /**
     * The isOverlay flag sets overlay kinds apart from the in-flow kinds; it defaults to false, so
     * only the six kinds that pass true count as overlays.
     */
    enum class CardKind(val isOverlay: Boolean = false) {
        UNIDENTIFIED,
        UNSUPPORTED,
        LINEAR,
        GRID,
        FLOW,
        WATERFALL,
        ONE_PLUS_N,
        FIX(isOverlay = true),
        SCROLL_FIX(isOverlay = true),
        FLOAT(isOverlay = true),
        STICKY(isOverlay = true),
        TOP_STICKY(isOverlay = true),
        PARALLAX_STICKY(isOverlay = true)
    }

    data class RecyclerDocument(
        val rawCards: JSONArray,
        val sourceVersion: Long,
        val cards: List<CardSpec>
    )

    data class CardSpec(
        val cardId: String,
        val dreKey: String?,
        val legacyType: String,
        val kind: CardKind,
        val raw: JSONObject,
        val style: CardStyle,
        val cells: List<CellSpec>,
        val diagnostic: String? = null
    )

    data class CardStyle(
        val columns: Int = 1,
        val columnWeights: List<Float> = emptyList(),
        val firstRowWeightPercent: Float? = null,
        val margin: InsetsDp = InsetsDp(),
        val widthDp: Float? = null,
        val widthSpec: String? = null,
        val heightDp: Float? = null,
        val heightSpec: String? = null,
        val aspectRatio: Float? = null,
        val horizontalGapDp: Float = 0f,
        val verticalGapDp: Float = 0f,
        val paddingLeftDp: Float = 0f,
        val paddingTopDp: Float = 0f,
        val paddingRightDp: Float = 0f,
        val paddingBottomDp: Float = 0f,
        val extras: JSONObject
    )

    data class CellSpec(
        val stableKey: String,
        val templateType: String,
        val raw: JSONObject,
        val renderData: JSONObject,
        val contentHash: Int,
        val layoutHash: Int,
        val widthDp: Float?,
        val heightDp: Float?,
        val widthSpec: String? = null,
        val heightSpec: String? = null,
        val role: CellRole = CellRole.CONTENT,
        val columnSpan: Int = 1,
        val aspectRatio: Float? = null,
        val margin: InsetsDp = InsetsDp()
    )

    /**
     * Adapter range is half-open: a section with adapterStart 4 and adapterEndExclusive 7 covers
     * positions 4, 5 and 6; equal bounds mean an empty section.
     */
    data class SectionPlan(
        val card: CardSpec,
        val adapterStart: Int,
        val adapterEndExclusive: Int,
        val presentation: PresentationKind
    )

    data class Composition(
        val document: RecyclerDocument,
        val normalItems: List<RenderItem>,
        val sections: List<SectionPlan>,
        val overlayCards: List<CardSpec>
    )

    /**
     * The defaults match CellSpec, except cardKind, which falls back to LINEAR when not given.
     */
    data class RenderItem(
        val stableKey: String,
        val templateType: String,
        val raw: JSONObject,
        val renderData: JSONObject,
        val contentHash: Int,
        val layoutHash: Int,
        val widthDp: Float?,
        val heightDp: Float?,
        val widthSpec: String? = null,
        val heightSpec: String? = null,
        val presentation: PresentationKind,
        val role: CellRole = CellRole.CONTENT,
        val columnSpan: Int = 1,
        val aspectRatio: Float? = null,
        val cardKind: CardKind = CardKind.LINEAR
    )

    /**
     * Item rects are keyed by String, and stableKey is the String key items carry.
     */
    data class GeometrySnapshot(
        val widthPx: Int,
        val sections: List<SectionGeometry>,
        val itemRects: Map<String, Rect>,
        val contentHeightPx: Int
    )

    /**
     * Holds one Rect per entry in localRects, in section-local coordinates.
     */
    data class SectionGeometry(
        val section: SectionPlan,
        val localRects: List<Rect>,
        val heightPx: Int
    )

    /**
     * Insets are in dp, not pixels, and default to zero on every side.
     */
    data class InsetsDp(
        val left: Float = 0f,
        val top: Float = 0f,
        val right: Float = 0f,
        val bottom: Float = 0f
    )

    enum class CellRole {
        HEADER,
        CONTENT,
        FOOTER
    }

    /**
     * Two flags per kind: whether an item takes up height in the scrolling flow, and whether the
     * recycler itself binds its render root. Code that sizes or binds items reads these flags
     * instead of matching on the kind.
     */
    enum class PresentationKind(
        val occupiesFlowSpace: Boolean,
        val bindsRenderRootInRecycler: Boolean
    ) {
        NORMAL(occupiesFlowSpace = true, bindsRenderRootInRecycler = true),
        /**
         * Takes no flow space and is not bound as a render root, so it adds no height to the flow.
         */
        VIEWPORT_PLACEHOLDER(occupiesFlowSpace = false, bindsRenderRootInRecycler = false)
    }
}
