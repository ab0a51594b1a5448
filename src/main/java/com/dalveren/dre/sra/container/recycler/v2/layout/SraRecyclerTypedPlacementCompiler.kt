package com.dalveren.dre.sra.container.recycler.v2.layout

import android.graphics.Rect
import com.dalveren.dre.sra.container.recycler.v2.CellMeasureKey
import com.dalveren.dre.sra.container.recycler.v2.NativeCardPluginRegistry
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementPolicy
import com.dalveren.dre.sra.container.recycler.v2.TypedCustomGeometryCardPlugin
import com.dalveren.dre.sra.container.recycler.v2.TypedSectionCompileContext
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import kotlin.math.max

internal class SraRecyclerTypedPlacementCompiler {
    private val waterfallMergeCompiler = SraRecyclerWaterfallMergeCompiler()
    fun compile(
        plan: SraRecyclerLayoutPlan,
        availableWidth: Int,
        density: Float,
        fontScale: Float,
        policy: SraRecyclerMeasurementPolicy,
        rtl: Boolean,
        restartSectionIndex: Int = 0,
        restartAdapterPosition: Int = 0,
        previous: List<SraRecyclerPlacementSnapshot.Section> = emptyList()
    ): SraRecyclerPlacementSnapshot = compile(
        SraRecyclerPlacementPlanner().compile(plan, policy.strategy),
        availableWidth,
        density,
        fontScale,
        policy,
        rtl,
        restartSectionIndex,
        restartAdapterPosition,
        previous
    )

    fun compile(
        plan: SraRecyclerPlacementPlan,
        availableWidth: Int,
        density: Float,
        fontScale: Float,
        policy: SraRecyclerMeasurementPolicy,
        rtl: Boolean,
        restartSectionIndex: Int = 0,
        restartAdapterPosition: Int = 0,
        previous: List<SraRecyclerPlacementSnapshot.Section> = emptyList()
    ): SraRecyclerPlacementSnapshot {
        val sections = ArrayList<SraRecyclerPlacementSnapshot.Section>(plan.sections.size)
        val frames = linkedMapOf<String, Rect>(); var top = 0; val local = linkedSetOf<String>(); val sectionFrames = linkedMapOf<String, Rect>(); val owners = linkedMapOf<String, MutableList<String>>(); val itemOwners = linkedMapOf<String, String>()
        LayoutSectionMerge.collect(plan.sections).forEach { merge ->
            if (merge.isMergedWaterfall) {
                val mergedResult = compileWaterfallMerge(
                    merge,
                    plan.semantics,
                    availableWidth,
                    density,
                    fontScale,
                    policy,
                    rtl,
                    top,
                    restartSectionIndex,
                    previous
                )
                mergedResult.sections.forEach { merged ->
                    publishSection(
                        plan.sections[merged.sectionIndex],
                        merged.placement,
                        density,
                        fontScale,
                        policy,
                        frames,
                        local,
                        sectionFrames,
                        owners,
                        itemOwners
                    )
                    sections += merged.placement
                }
                // The merged group advances top once by its combined height, not per logical
                // section.
                top += mergedResult.heightPx
                return@forEach
            }
            val sectionIndex = merge.startSectionIndex
            val section = merge.sections.single()
            // Reuse applies only to sections before the restart index whose id and adapter range
            // still match. Only their vertical offset is updated.
            val previousSection = previous.getOrNull(sectionIndex)?.takeIf {
                sectionIndex < restartSectionIndex && it.id == section.id && it.adapterStart == section.adapterStart && it.adapterEndExclusive == section.adapterEndExclusive
            }
            // Placement is computed with a top of 0 and shifted here to the running offset,
            // because publishSection adds topPx to every local rect.
            val p = if (previousSection != null) if (previousSection.topPx == top) previousSection else previousSection.copy(topPx = top) else
                compileSection(
                section,
                plan.semantics,
                availableWidth,
                density,
                fontScale,
                policy,
                rtl,
                previous.getOrNull(sectionIndex),
                when (sectionIndex) {
                    // The item offset inside the restart section, clamped at 0 when the restart
                    // position lies before the section's first item.
                    restartSectionIndex -> (restartAdapterPosition - section.adapterStart).coerceAtLeast(0)
                    else -> 0
                }
            ).let { placement -> if (placement.topPx == top) placement else placement.copy(topPx = top) }
            publishSection(
                section,
                p,
                density,
                fontScale,
                policy,
                frames,
                local,
                sectionFrames,
                owners,
                itemOwners
            )
            sections += p
            top += p.heightPx
        }
        return SraRecyclerPlacementSnapshot(availableWidth, sections, frames, top, local, sectionFrames, owners, itemOwners)
    }

    private fun compileSection(
        section: SraRecyclerLayoutPlan.Section,
        semantics: SraRecyclerPlacementSemantics,
        width: Int,
        density: Float,
        fontScale: Float,
        policy: SraRecyclerMeasurementPolicy,
        rtl: Boolean,
        previous: SraRecyclerPlacementSnapshot.Section?,
        resumeItem: Int
    ): SraRecyclerPlacementSnapshot.Section {
        val style = section.style
        val margin = px(style.margin, density)
        // When flow sections get their size from the layout rather than from declared values, the
        // declared width and height are ignored.
        val usesExplicitLength =
            !(section.occupiesFlowSpace && semantics.flowSectionSizeAuthority != FlowSectionSizeAuthority.DECLARED)
        val explicitWidth = if (usesExplicitLength) resolve(style.widthSpec, density, width)
            ?: style.widthDp?.let { px(it, density) } else null
        // With no explicit width, the section fills the available width minus its margins, never
        // below 0.
        val sectionWidth = explicitWidth ?: (width - margin.horizontal).coerceAtLeast(0)
        val padding = px(style.padding, density)
        val left = margin.left + padding.left; val top = margin.top + padding.top
        val innerWidth = (sectionWidth - padding.horizontal).coerceAtLeast(0)
        val gaps = if (semantics.gapRounding == GapRounding.NEAREST) Gap(
            roundedPx(style.horizontalGapDp, density),
            roundedPx(style.verticalGapDp, density)
        ) else Gap(px(style.horizontalGapDp, density), px(style.verticalGapDp, density))
        val typedPlan = (NativeCardPluginRegistry.pluginFor(section.layoutEngineId) as? TypedCustomGeometryCardPlugin)
            ?.createTypedSection(
                section,
                TypedSectionCompileContext(
                    left,
                    top,
                    innerWidth,
                    density,
                    fontScale
                ) { item, childWidth ->
                    height(item, childWidth, density, fontScale, policy, null)
                }
            )
        // Previous rects are stored mirrored in RTL, so mirror them back before reuse.
        val localPrevious = previous
            ?.localRects
            ?.let { rects -> if (rtl) rects.map { Rect(left + innerWidth - (it.right - left), it.top, left + innerWidth - (it.left - left), it.bottom) } else rects }
            .orEmpty()
        val placed = if (typedPlan != null) SectionResult(
            typedPlan.localRects,
            SraRecyclerPlacementSnapshot.RestartPoints.None
        ) else when (section.kind) {
            SraRecyclerModel.CardKind.LINEAR,
            SraRecyclerModel.CardKind.UNIDENTIFIED,
            SraRecyclerModel.CardKind.STICKY,
            SraRecyclerModel.CardKind.TOP_STICKY,
            SraRecyclerModel.CardKind.PARALLAX_STICKY ->
                SectionResult(
                    linearIncremental(
                        section.items,
                        innerWidth,
                        left,
                        top,
                        gaps.vertical,
                        density,
                        fontScale,
                        policy,
                        style.aspectRatio,
                        localPrevious,
                        resumeItem
                    ),
                    SraRecyclerPlacementSnapshot.RestartPoints.None
                )

            SraRecyclerModel.CardKind.GRID ->
                gridIncremental(
                    section.items,
                    innerWidth,
                    left,
                    top,
                    style.columns,
                    gaps,
                    density,
                    fontScale,
                    policy,
                    semantics,
                    localPrevious,
                    previous?.restartPoints as? SraRecyclerPlacementSnapshot.RestartPoints.Grid,
                    resumeItem
                )

            SraRecyclerModel.CardKind.SCROLL_FIX, SraRecyclerModel.CardKind.FIX, SraRecyclerModel.CardKind.FLOAT ->
                SectionResult(
                    section.items.map {
                        // Fixed and floating kinds get zero-height rects at the content top.
                        Rect(left, top, left + innerWidth, top)
                    },
                    SraRecyclerPlacementSnapshot.RestartPoints.None
                )

            SraRecyclerModel.CardKind.ONE_PLUS_N ->
                SectionResult(
                    onePlusN(
                        section.items,
                        innerWidth,
                        left,
                        top,
                        gaps,
                        density,
                        fontScale,
                        style,
                        policy
                    ),
                    SraRecyclerPlacementSnapshot.RestartPoints.None
                )

            SraRecyclerModel.CardKind.WATERFALL ->
                waterfallIncremental(
                    section.items,
                    innerWidth,
                    left,
                    top,
                    style.columns,
                    gaps,
                    density,
                    fontScale,
                    policy,
                    localPrevious,
                    previous?.restartPoints as? SraRecyclerPlacementSnapshot.RestartPoints.Waterfall,
                    resumeItem
                )

            SraRecyclerModel.CardKind.FLOW ->
                flowIncremental(
                    section.items,
                    innerWidth,
                    left,
                    top,
                    gaps,
                    density,
                    fontScale,
                    policy,
                    localPrevious,
                    previous?.restartPoints as? SraRecyclerPlacementSnapshot.RestartPoints.Flow,
                    resumeItem
                )

            SraRecyclerModel.CardKind.UNSUPPORTED, -> SectionResult(emptyList(), SraRecyclerPlacementSnapshot.RestartPoints.None)
        }
        // Each rect is reflected across the inner content box. Example: left=10 and innerWidth=100
        // turn [10,30) into [90,110).
        val rects = if (rtl) placed.rects.map {
            Rect(left + innerWidth - (it.right - left), it.top, left + innerWidth - (it.left - left), it.bottom)
        } else placed.rects
        // The content bottom is the lowest item's bottom plus that item's bottom margin. An empty
        // section falls back to the content top.
        val localHeight = rects.indices.maxOfOrNull {
            rects[it].bottom + px(section.items[it].style.margin, density).bottom
        } ?: top
        val explicitHeight = if (usesExplicitLength) {
            resolve(style.heightSpec, density, sectionWidth)
                ?: style.heightDp?.let { px(it, density) }
        } else null
        // A section that does not occupy flow space contributes no height, so the next section
        // starts at the same top.
        val sectionHeight = if (section.occupiesFlowSpace) {
            // An explicit height replaces padding and content, but the vertical margins are still
            // added.
            if (explicitHeight != null) margin.top + explicitHeight + margin.bottom
            else typedPlan?.heightPx ?: (localHeight + padding.bottom + margin.bottom)
        } else 0
        return SraRecyclerPlacementSnapshot.Section(
            section.id,
            section.adapterStart,
            section.adapterEndExclusive,
            0,
            rects,
            sectionHeight,
            placed.restartPoints
        )
    }

    private fun compileWaterfallMerge(
        merge: LayoutSectionMerge,
        semantics: SraRecyclerPlacementSemantics,
        availableWidth: Int,
        density: Float,
        fontScale: Float,
        policy: SraRecyclerMeasurementPolicy,
        rtl: Boolean,
        top: Int,
        restartSectionIndex: Int,
        previous: List<SraRecyclerPlacementSnapshot.Section>
    ): MergedWaterfallResult {
        val result = waterfallMergeCompiler.compile(
            merge,
            top,
            availableWidth,
            density,
            semantics,
            rtl,
            restartSectionIndex,
            previous
        ) { item, width ->
            height(item, width, density, fontScale, policy, null)
        }
        return MergedWaterfallResult(
            result.sections.map {
                MergedLogicalSection(it.sectionIndex, it.placement)
            },
            result.heightPx
        )
    }

    private fun onePlusN(
        items: List<SraRecyclerLayoutPlan.Item>,
        width: Int,
        left: Int,
        top: Int,
        gap: Gap,
        density: Float,
        fontScale: Float,
        style: SraRecyclerLayoutPlan.LayoutStyle,
        policy: SraRecyclerMeasurementPolicy
    ): List<Rect> {
        if (items.isEmpty()) return emptyList(); val header = items.firstOrNull { it.role == SraRecyclerModel.CellRole.HEADER }; val footer =
            items.lastOrNull { it.role == SraRecyclerModel.CellRole.FOOTER }; val content = items.filter { it.role == SraRecyclerModel.CellRole.CONTENT }; val out = ArrayList<Rect>(items.size); var y =
            top
        header?.let { item ->
            val margin = px(item.style.margin, density); val headerHeight =
                height(item, width - margin.horizontal, density, fontScale, policy, null); out += cellRect(
                left,
                y,
                width,
                headerHeight,
                margin
            ); y += margin.vertical + headerHeight + gap.vertical
        }
        if (content.isNotEmpty()) {
            // The first weight is a percent of the full width. Without one, the primary cell takes
            // half.
            val firstWidth = weighted(width, style.columnWeights.getOrNull(0), width / 2)
            val remainingWidth = width - firstWidth
            val primary = content.first()
            val margin = px(primary.style.margin, density)
            // The aspect ratio is applied to the full section width, not to the primary column's
            // width.
            val primaryHeight = style.aspectRatio?.takeIf { it > 0f }?.let { (width / it).toInt() }
                ?: height(primary, firstWidth - margin.horizontal, density, fontScale, policy, null)
            out += cellRect(left, y, firstWidth, primaryHeight, margin)
            if (content.size > 1) {
                out += onePlusNRailRects(
                    content,
                    left + firstWidth,
                    remainingWidth,
                    y,
                    margin,
                    primaryHeight,
                    style,
                    density
                )
            }
            y += margin.vertical + primaryHeight + gap.vertical
        }
        footer?.let { item ->
            val margin = px(item.style.margin, density); out += cellRect(
                left,
                y,
                width,
                height(item, width - margin.horizontal, density, fontScale, policy, null),
                margin
            )
        }
        return out
    }

    private fun onePlusNRailRects(
        content: List<SraRecyclerLayoutPlan.Item>,
        left: Int,
        width: Int,
        top: Int,
        primaryMargin: Insets,
        primaryHeight: Int,
        style: SraRecyclerLayoutPlan.LayoutStyle,
        density: Float
    ): List<Rect> {
        // Right-hand cells take the primary cell's top margin, so the first right cell lines up
        // with the primary.
        val upperRightMargin = px(content[1].style.margin, density).copy(top = primaryMargin.top)
        if (content.size == 2) return listOf(cellRect(left, top, width, primaryHeight, upperRightMargin))
        val lowerMargin = px(content[2].style.margin, density).copy(
            left = upperRightMargin.left,
            right = upperRightMargin.right,
            bottom = primaryMargin.bottom
        )
        // The right rail splits the primary cell's height, minus the margins between the upper and
        // lower cells.
        val rightHeight = (primaryHeight - upperRightMargin.bottom - lowerMargin.top).coerceAtLeast(0)
        val upperRightHeight = onePlusNRowHeight(rightHeight, style.firstRowWeightPercent)
        val lowerRightHeight = rightHeight - upperRightHeight
        val out = ArrayList<Rect>(content.size - 1)
        out += cellRect(left, top, width, upperRightHeight, upperRightMargin)
        var y = top + primaryMargin.top + upperRightHeight + upperRightMargin.bottom
        val lowerWidths = lowerRailWidths(width, content.size - 2, style.columnWeights)
        content.drop(2).forEachIndexed { index, item ->
            val itemMargin = px(item.style.margin, density).copy(
                left = upperRightMargin.left,
                right = upperRightMargin.right,
                bottom = primaryMargin.bottom
            )
            out += cellRect(
                left + lowerWidths.take(index).sum(),
                y,
                lowerWidths[index],
                lowerRightHeight,
                itemMargin
            )
        }
        return out
    }

    private fun onePlusNRowHeight(rightHeight: Int, percent: Float?): Int {
        // Rounds to the nearest pixel. A missing, negative or non-finite percent gives an even
        // split, and the result is clamped to rightHeight.
        return (percent?.takeIf { it.isFinite() && it >= 0f }?.let {
            (rightHeight * it / 100f + 0.5f).toInt()
        } ?: (rightHeight / 2f + 0.5f).toInt()).coerceIn(0, rightHeight)
    }

    private fun linear(
        items: List<SraRecyclerLayoutPlan.Item>,
        width: Int,
        left: Int,
        top: Int,
        gap: Int,
        density: Float,
        fontScale: Float,
        policy: SraRecyclerMeasurementPolicy,
        aspect: Float?
    ): List<Rect> {
        val out = ArrayList<Rect>(items.size); var y = top
        items.forEach { item ->
            val margin = px(item.style.margin, density); val itemWidth = slotWidth(
                item,
                width,
                density
            ); val contentHeight = height(
                item,
                (itemWidth - margin.horizontal).coerceAtLeast(0),
                density,
                fontScale,
                policy,
                aspect
            ); out += cellRect(
                left,
                y,
                itemWidth,
                contentHeight,
                margin
            ); y += margin.vertical + contentHeight + gap
        }
        return out
    }

    private fun linearIncremental(
        items: List<SraRecyclerLayoutPlan.Item>,
        width: Int,
        left: Int,
        top: Int,
        gap: Int,
        density: Float,
        fontScale: Float,
        policy: SraRecyclerMeasurementPolicy,
        aspect: Float?,
        previous: List<Rect>,
        resumeItem: Int
    ): List<Rect> {
        // Kept rects are copied so that later changes to them do not reach the previous snapshot.
        val kept = previous.take(resumeItem.coerceAtMost(items.size)).map(::Rect)
        if (kept.isEmpty()) return linear(items, width, left, top, gap, density, fontScale, policy, aspect)
        // Placement continues below the last kept rect, adding its bottom margin and the gap, as
        // linear does.
        var y = kept.last().bottom + px(items[kept.lastIndex].style.margin, density).bottom + gap
        val out = ArrayList<Rect>(items.size).also { it += kept }
        for (index in kept.size until items.size) {
            val item = items[index]
            val margin = px(item.style.margin, density)
            val itemWidth = slotWidth(item, width, density)
            val contentHeight = height(item, (itemWidth - margin.horizontal).coerceAtLeast(0), density, fontScale, policy, aspect)
            out += cellRect(left, y, itemWidth, contentHeight, margin)
            y += margin.vertical + contentHeight + gap
        }
        return out
    }

    private fun gridIncremental(
        items: List<SraRecyclerLayoutPlan.Item>,
        width: Int,
        left: Int,
        top: Int,
        columns: Int,
        gap: Gap,
        density: Float,
        fontScale: Float,
        policy: SraRecyclerMeasurementPolicy,
        semantics: SraRecyclerPlacementSemantics,
        previous: List<Rect>,
        restartPoints: SraRecyclerPlacementSnapshot.RestartPoints.Grid?,
        resumeItem: Int
    ): SectionResult {
        val columnCount = columns.coerceAtLeast(1); val geometry = columns(
            width,
            columnCount,
            gap.horizontal,
            semantics.gridColumnRounding
        )
        // A row is replayed from its recorded start, so a resume in the middle of a row lays out
        // the whole row again. With row starts [0,3,6] and resumeItem 7, placement restarts at
        // item 6.
        val restartRow = restartPoints?.rowStarts?.lastIndexAtOrBefore(resumeItem.coerceAtMost(items.size - 1)) ?: -1
        // The `start` rects from previous are reused unchanged and only the rows from there on are
        // recomputed.
        val start = restartRow.takeIf { it >= 0 }?.let { restartPoints?.rowStarts?.get(it) } ?: 0
        val out = ArrayList<Rect>(items.size).also { it += previous.take(start).map(::Rect) }
        val rowStarts = arrayListOf<Int>().also { if (restartRow >= 0) it += restartPoints!!.rowStarts.take(restartRow) }
        val rowTops =
            arrayListOf<Int>().also { if (restartRow >= 0) it += restartPoints!!.rowTops.take(restartRow) }
        var y = if (restartRow >= 0) restartPoints!!.rowTops[restartRow] else top
        var column = 0
        var rowStart = start
        val row = ArrayList<RowItem>(columnCount)

        fun flush() {
            if (row.isEmpty()) {
                return
            }
            rowStarts.add(rowStart)
            rowTops.add(y)
            // The row height is the tallest outer height, meaning margins plus content height,
            // among the cells in the row.
            val rowHeight = row.drop(1).fold(row[0].margins.top + row[0].height + row[0].margins.bottom) { max, item ->
                    val outer = item.margins.top + item.height + item.margins.bottom
                    if (max >= outer) max else outer
                }
            row.forEach { item ->
                val contentHeight = when (semantics.heightAuthority) {
                    // Under this authority every cell is stretched to the row height minus its own
                    // margins. Any other authority keeps each cell's measured height.
                    HeightAuthority.DECLARED_THEN_YOGA_THEN_NATIVE -> (
                            rowHeight - item.margins.vertical
                            ).coerceAtLeast(0)
                    else -> item.height
                }
                out.add(cellRect(item.left, y, item.width, contentHeight, item.margins))
            }
            y += rowHeight + gap.vertical; column = 0; row.clear()
        }
        for (index in start until items.size) {
            val item = items[index]
            // A non-content item closes the open row and spans the full width. It is recorded as a
            // row start so a later resume can begin at it.
            if (item.role != SraRecyclerModel.CellRole.CONTENT) {
                flush()
                rowStart = index
                rowStarts += index
                rowTops += y
                val margin = px(item.style.margin, density)
                val itemWidth = (width - margin.horizontal).coerceAtLeast(0)
                val contentHeight = height(item, itemWidth, density, fontScale, policy, null)
                out += cellRect(
                    left,
                    y,
                    width,
                    contentHeight,
                    margin
                )
                y += margin.vertical + contentHeight + gap.vertical
                continue
            }
            val span = item.style.columnSpan.coerceIn(1, columnCount)
            // If the span does not fit in what is left of the row, the row is closed first. A span
            // larger than the column count was already clamped, so it still fits a new row.
            if (column > 0 && column + span > columnCount) flush()
            if (row.isEmpty()) {
                rowStart = index
            }
            val slotWidth = geometry.width(column, span)
            val margin = px(item.style.margin, density)
            row += RowItem(
                left + geometry.left(column),
                slotWidth,
                height(item, (slotWidth - margin.horizontal).coerceAtLeast(0), density, fontScale, policy, null),
                margin
            )
            column += span
            if (column == columnCount) flush()
        }
        flush()
        return SectionResult(
            out,
            SraRecyclerPlacementSnapshot.RestartPoints.Grid(rowStarts.toIntArray(), rowTops.toIntArray())
        )
    }

    private fun waterfallIncremental(
        items: List<SraRecyclerLayoutPlan.Item>,
        width: Int,
        left: Int,
        top: Int,
        columns: Int,
        gap: Gap,
        density: Float,
        fontScale: Float,
        policy: SraRecyclerMeasurementPolicy,
        previous: List<Rect>,
        restartPoints: SraRecyclerPlacementSnapshot.RestartPoints.Waterfall?,
        resumeItem: Int
    ): SectionResult {
        return performWaterfallIncremental(
            items,
            width,
            left,
            top,
            columns,
            gap,
            density,
            fontScale,
            policy,
            previous,
            restartPoints,
            resumeItem
        )
    }

    private fun performWaterfallIncremental(
        items: List<SraRecyclerLayoutPlan.Item>,
        width: Int,
        left: Int,
        top: Int,
        columns: Int,
        gap: Gap,
        density: Float,
        fontScale: Float,
        policy: SraRecyclerMeasurementPolicy,
        previous: List<Rect>,
        restartPoints: SraRecyclerPlacementSnapshot.RestartPoints.Waterfall?,
        resumeItem: Int
    ): SectionResult {
        val columnCount = columns.coerceAtLeast(1); val geometry = waterfallColumns(width, columnCount, gap.horizontal)
        // Positions are item indices, so resumeItem equal to items.size is a valid search key.
        // With 100 items and resumeItem 70, this finds the checkpoint at 64.
        val restartIndex = restartPoints?.positions?.lastIndexAtOrBefore(resumeItem.coerceAtMost(items.size)) ?: -1
        val start = restartIndex.takeIf { it >= 0 }?.let { restartPoints?.positions?.get(it) } ?: 0
        // The lane bottoms are copied so the loop never writes into the previous snapshot's
        // arrays. With no checkpoint, every lane starts at the section top.
        val bottoms = restartIndex.takeIf { it >= 0 }?.let { restartPoints?.laneBottoms?.get(it)?.copyOf() } ?: IntArray(columnCount) { top }
        // Entries up to and including restartIndex are kept. checkpoint(start) then sees the same
        // index as the last point and skips adding it again.
        val out = ArrayList<Rect>(items.size).also { it += previous.take(start).map(::Rect) }; val points = arrayListOf<Int>().also { if (restartIndex >= 0) it += restartPoints!!.positions.take(restartIndex + 1) }
        val laneSnapshots = arrayListOf<IntArray>().also { if (restartIndex >= 0) it += restartPoints!!.laneBottoms.take(restartIndex + 1).map(IntArray::copyOf) }

        // Records the lane bottoms at the start and every WATERFALL_CHECKPOINT_INTERVAL items for later resumes.
        fun checkpoint(index: Int) {
            // Only index 0 and multiples of 32 become checkpoints, so a resume restarts at most 31
            // items before the target.
            if (index != 0 && index % WATERFALL_CHECKPOINT_INTERVAL != 0) return
            // checkpoint(start) and the first loop pass can name the same index; the guard keeps
            // positions strictly increasing, which lastIndexAtOrBefore needs.
            if (points.lastOrNull() == index) return
            points.add(index)
            laneSnapshots.add(bottoms.copyOf())
        }
        checkpoint(start)
        for (index in start until items.size) {
            val item = items[index]
            val full = item.role != SraRecyclerModel.CellRole.CONTENT || item.style.columnSpan >= columnCount
            val margin = px(item.style.margin, density)
            if (full) {
                // A full-width item starts below the tallest lane. It then moves every lane to its
                // own bottom, so the next items start level.
                val rowTop = bottoms.maxOrNull()?.coerceAtLeast(top) ?: top
                val contentWidth = (width - margin.horizontal).coerceAtLeast(0)
                val rect = cellRect(
                    left,
                    rowTop,
                    width,
                    height(item, contentWidth, density, fontScale, policy, null),
                    margin
                )
                out += rect
                bottoms.indices.forEach {
                    bottoms[it] = rect.bottom + margin.bottom + gap.vertical
                }
            } else {
                var column = 0
                // The shortest lane wins, and on a tie the lowest index wins. Changing this tie
                // rule moves items between lanes.
                for (lane in 1 until bottoms.size) {
                    if (bottoms[lane] < bottoms[column]) {
                        column = lane
                    }
                }
                val slotWidth = geometry.width(column, 1)
                val contentWidth = (slotWidth - margin.horizontal).coerceAtLeast(0)
                val rect = cellRect(
                    left + geometry.left(column),
                    bottoms[column],
                    slotWidth,
                    height(item, contentWidth, density, fontScale, policy, null),
                    margin
                )
                bottoms[column] = rect.bottom + margin.bottom + gap.vertical; out += rect
            }
            checkpoint(index + 1)
        }
        return SectionResult(
            out,
            SraRecyclerPlacementSnapshot.RestartPoints.Waterfall(points.toIntArray(), laneSnapshots.toTypedArray())
        )
    }

    private fun flowIncremental(
        items: List<SraRecyclerLayoutPlan.Item>,
        width: Int,
        left: Int,
        top: Int,
        gap: Gap,
        density: Float,
        fontScale: Float,
        policy: SraRecyclerMeasurementPolicy,
        previous: List<Rect>,
        restartPoints: SraRecyclerPlacementSnapshot.RestartPoints.Flow?,
        resumeItem: Int
    ): SectionResult {
        val restartLine = restartPoints?.lineStarts?.lastIndexAtOrBefore(resumeItem.coerceAtMost(items.size - 1)) ?: -1
        // Resume from the line before the one holding the resume item.
        val safeLine = (restartLine - 1).takeIf { it >= 0 } ?: -1
        val start = safeLine.takeIf { it >= 0 }?.let { restartPoints?.lineStarts?.get(it) } ?: 0
        // Only lines before safeLine are copied; begin(start) below adds safeLine again with the
        // same start and top.
        val out = ArrayList<Rect>(items.size).also { it += previous.take(start).map(::Rect) }; val lineStarts = arrayListOf<Int>().also { if (safeLine >= 0) it += restartPoints!!.lineStarts.take(safeLine) }
        val lineTops =
            arrayListOf<Int>().also { if (safeLine >= 0) it += restartPoints!!.lineTops.take(safeLine) }
        var y = if (safeLine >= 0) restartPoints!!.lineTops[safeLine] else top
        var x = left; var lineHeight = 0; var lineStart = start

        fun begin(index: Int) {
            lineStart = index
            lineStarts.add(index)
            lineTops.add(y)
        }
        if (start < items.size) {
            begin(start)
        }
        for (index in start until items.size) {
            val item = items[index]
            val margin = px(item.style.margin, density)
            val slotWidth = slotWidth(item, width, density)
            val contentWidth = (slotWidth - margin.horizontal).coerceAtLeast(0)
            val flow = policy.resolveFlowYoga(key(item, contentWidth, density, fontScale))
            // An item with a declared width keeps its slot. Otherwise the slot shrinks to the
            // measured flow width plus margins, capped at the section width.
            val explicitWidth = resolve(item.style.widthSpec, density, width) != null || item.style.widthDp != null
            val adjustedSlotWidth = if (explicitWidth) slotWidth else
                (flow?.widthPx ?: contentWidth).plus(margin.horizontal).coerceAtMost(width)
            val adjustedContentWidth = (adjustedSlotWidth - margin.horizontal).coerceAtLeast(0)
            val contentHeight = explicitHeight(item, adjustedContentWidth, density)
                ?: flow?.heightPx
                ?: height(item, adjustedContentWidth, density, fontScale, policy, null)
            if (item.role != SraRecyclerModel.CellRole.CONTENT) {
                // A non-content item closes the current line and then takes a row of its own. The
                // next line starts right after it.
                if (x > left) {
                    y += lineHeight + gap.vertical; begin(index); x = left; lineHeight = 0
                }
                out += cellRect(left, y, adjustedSlotWidth, contentHeight, margin)
                val outer = margin.vertical + contentHeight + gap.vertical
                y += outer
                x = left
                lineHeight = 0
                if (index + 1 < items.size) {
                    begin(index + 1)
                }
                continue
            }
            // The first item on a line is always placed, even if it is wider than the line, so
            // placement can never stall.
            if (x > left && x + adjustedSlotWidth > left + width) {
                y += lineHeight + gap.vertical; begin(index); x = left; lineHeight = 0
            }
            out += cellRect(x, y, adjustedSlotWidth, contentHeight, margin)
            x += adjustedSlotWidth + gap.horizontal
            lineHeight = max(lineHeight, margin.vertical + contentHeight)
        }
        return SectionResult(
            out,
            SraRecyclerPlacementSnapshot.RestartPoints.Flow(lineStarts.toIntArray(), lineTops.toIntArray())
        )
    }

    private fun columns(width: Int, count: Int, gap: Int, rounding: GridColumnRounding): Columns {
        val available = (width - gap * (count - 1)).coerceAtLeast(0)
        val widths = when (rounding) {
            // Each column is rounded on its own, so the columns together can total up to count/2
            // px more or less than available. Example: 100px across 3 columns gives 33+33+33.
            GridColumnRounding.V1_EQUAL_WIDTH -> IntArray(count) { (available.toFloat() / count + 0.5f).toInt() }
            GridColumnRounding.DISTRIBUTE -> IntArray(count) {
                // The remainder goes one pixel each to the leftmost columns. Example: 100px across
                // 3 columns gives 34,33,33, which sums exactly.
                available / count + if (it < available % count) 1 else 0
            }
        }
        return Columns(widths, gap)
    }

    private fun waterfallColumns(width: Int, count: Int, gap: Int): Columns {
        // Truncated widths can leave up to count-1 px unused at the trailing edge.
        val available = (width - gap * (count - 1)).coerceAtLeast(0); return Columns(
            IntArray(count) { available / count },
            gap
        )
    }

    private fun lowerRailWidths(width: Int, count: Int, weights: List<Float>): IntArray =
        when (count.coerceIn(1, 3)) {
            1 -> intArrayOf(width)
            2 -> IntArray(2).also { widths ->
                widths[0] = weighted(width, weights.getOrNull(2), width / 2)
                widths[1] = width - widths[0]
            }

            else -> {
                // Weights at indices 2 and 3 size the lower cells. The last cell takes whatever
                // width is left.
                val first = weighted(width, weights.getOrNull(2), width / 3)
                val second = weighted(width, weights.getOrNull(3), width / 3).coerceAtMost(width - first)
                intArrayOf(first, second, width - first - second)
            }
        }

    private fun slotWidth(item: SraRecyclerLayoutPlan.Item, width: Int, density: Float): Int {
        val margin = px(item.style.margin, density)
        val explicit = resolve(item.style.widthSpec, density, width) ?: item.style.widthDp?.let {
            px(
                it,
                density
            )
        }
        // An explicit width is the content width. The margins are added back and the slot is
        // clamped to 0..width.
        return (
                (explicit ?: (width - margin.horizontal)) + margin.horizontal
                ).coerceIn(0, width)
    }

    private fun height(
        item: SraRecyclerLayoutPlan.Item,
        width: Int,
        density: Float,
        fontScale: Float,
        policy: SraRecyclerMeasurementPolicy,
        aspect: Float?
    ): Int {
        val explicit = explicitHeight(item, width, density)
            ?: aspect?.takeIf { it > 0f }?.let { (width / it).toInt() }
        return policy.resolveCommittedHeight(key(item, width, density, fontScale), explicit).takeIf { it >= 0 } ?: 0
    }

    private fun explicitHeight(item: SraRecyclerLayoutPlan.Item, width: Int, density: Float): Int? =
        resolve(item.style.heightSpec, density, width)
            ?: item.style.heightDp?.let { px(it, density) }
            ?: item.style.aspectRatio?.takeIf { it > 0f }?.let { (width / it).toInt() }

    private fun key(item: SraRecyclerLayoutPlan.Item, width: Int, density: Float, fontScale: Float) =
        CellMeasureKey(
            item.stableKey,
            item.templateType,
            width,
            item.layoutHash,
            density,
            fontScale,
            item.contentVersion
        )

    // Binary search for the last index whose value is not greater than the given one, or -1.
    private fun IntArray.lastIndexAtOrBefore(value: Int): Int {
        var result = -1
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            if (this[mid] <= value) {
                low = mid + 1
                result = mid
            } else {
                high = mid - 1
            }
        }
        return result
    }

    private fun publishSection(
        section: SraRecyclerLayoutPlan.Section,
        placement: SraRecyclerPlacementSnapshot.Section,
        density: Float,
        fontScale: Float,
        policy: SraRecyclerMeasurementPolicy,
        itemFrames: MutableMap<String, Rect>,
        yogaItems: MutableSet<String>,
        cardFrames: MutableMap<String, Rect>,
        cardItems: MutableMap<String, MutableList<String>>,
        itemCards: MutableMap<String, String>
    ) {
        val owned = section.occupiesFlowSpace
        placement.localRects.forEachIndexed { index, localRect ->
            val item = section.items.getOrNull(index) ?: return@forEachIndexed
            // Local rects are relative to the section, so shifting them by topPx gives absolute
            // frames.
            val absolute = Rect(localRect).apply { offset(0, placement.topPx) }
            itemFrames[item.stableKey] = absolute
            if (owned) {
                section.dreKey?.let { cardId ->
                    cardItems.getOrPut(cardId) { mutableListOf() }.add(item.stableKey)
                    itemCards[item.stableKey] = cardId
                }
                // The explicit height is checked against the committed cache. If the cache does
                // not confirm it, the item is sent for Yoga measurement and does not extend its
                // card's frame.
                val width = localRect.width()
                val height = explicitHeight(item, width, density)
                    ?: section.style.aspectRatio?.takeIf { it > 0f && sectionAspectRatioAppliesTo(section, item) }
                        ?.let { (width / it).toInt() }
                if (!policy.hasCommittedMeasurement(key(item, width, density, fontScale), height)) {
                    yogaItems += item.stableKey
                } else
                    section.dreKey?.let { cardId ->
                        cardFrames[cardId] = extendCardBound(cardFrames[cardId], absolute)
                    }
            }
        }
    }

    private fun px(value: Float, density: Float) = (value * density).toInt()

    private fun px(value: SraRecyclerModel.InsetsDp, density: Float) =
        Insets(px(value.left, density), px(value.top, density), px(value.right, density), px(value.bottom, density))

    private fun roundedPx(value: Float, density: Float): Int {
        val scaled = value * density
        // Rounds half away from zero, so negative gaps round the same way as positive ones.
        return if (value >= 0f) (scaled + 0.5f).toInt() else -((-scaled + 0.5f).toInt())
    }

    private fun resolve(spec: String?, density: Float, width: Int): Int? {
        val normalized = spec?.trim()?.lowercase() ?: return null
        return when {
            // rp values scale against a 750-unit reference width. Example: "rp375" at width 1080
            // gives 540.
            normalized.startsWith("rp") -> (
                    (normalized.drop(2).trim().toFloatOrNull() ?: return null) * width / 750f
                    ).toInt()

            normalized.startsWith("dp") -> px(normalized.drop(2).trim().toFloatOrNull() ?: return null, density)
            // A bare number is read as dp.
            normalized.toFloatOrNull() != null -> px(normalized.toFloat(), density)
            else -> null
        }
    }

    /**
     * Percent of the total, truncated. A missing, negative or non-finite percent uses the
     * fallback, and the result is clamped to 0..total.
     */
    private fun weighted(total: Int, percent: Float?, fallback: Int): Int =
        (percent?.takeIf { it.isFinite() && it >= 0f }?.let {
            (total * it / 100f).toInt()
        } ?: fallback).coerceIn(0, total)

    private fun sectionAspectRatioAppliesTo(section: SraRecyclerLayoutPlan.Section, item: SraRecyclerLayoutPlan.Item): Boolean = when (section.kind) {
        SraRecyclerModel.CardKind.LINEAR,
        SraRecyclerModel.CardKind.STICKY,
        SraRecyclerModel.CardKind.TOP_STICKY,
        SraRecyclerModel.CardKind.PARALLAX_STICKY -> true
        SraRecyclerModel.CardKind.ONE_PLUS_N ->
            section.items.firstOrNull { it.role == SraRecyclerModel.CellRole.CONTENT } === item
        else -> false
    }

    private fun cellRect(
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        margin: Insets
    ) = Rect(x + margin.left, y + margin.top, x + width - margin.right, y + margin.top + height)

    data class Columns(val widths: IntArray, val gap: Int) {
        // A column's left offset is the sum of the column widths before it plus one gap per
        // column.
        fun left(column: Int) = widths.take(column).sum() + gap * column
        fun width(column: Int, span: Int) =
            widths.sliceArray(column until column + span).sum() + gap * (span - 1)
    }

    data class Gap(val horizontal: Int, val vertical: Int)

    data class Insets(val left: Int, val top: Int, val right: Int, val bottom: Int) {
        val horizontal: Int
            get() = left + right
        val vertical: Int
            get() = top + bottom
    }

    data class SectionResult(
        val rects: List<Rect>,
        val restartPoints: SraRecyclerPlacementSnapshot.RestartPoints
    )

    data class RowItem(val left: Int, val width: Int, val height: Int, val margins: Insets)

    data class MergedLogicalSection(val sectionIndex: Int, val placement: SraRecyclerPlacementSnapshot.Section)
    data class MergedWaterfallResult(val sections: List<MergedLogicalSection>, val heightPx: Int)

    private companion object {
        const val WATERFALL_CHECKPOINT_INTERVAL = 32
    }
}
