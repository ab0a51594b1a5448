package com.dalveren.dre.sra.container.recycler.v2.layout

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.container.recycler.v2.BoundMeasurement
import com.dalveren.dre.sra.container.recycler.v2.CellMeasureKey
import com.dalveren.dre.sra.container.recycler.v2.NativeMeasurementFact
import com.dalveren.dre.sra.container.recycler.v2.YogaMeasurementFact

internal class SraRecyclerPlacementCache : SraRecyclerPlacementSnapshotProvider {
    private val compiler = SraRecyclerTypedPlacementCompiler()
    private val facts = SraRecyclerPlacementFactCache()
    private var input: Input? = null
    private var widthPx: Int = -1
    private var committed: SraRecyclerIndexedPlacement = SraRecyclerIndexedPlacement.create(
        SraRecyclerPlacementSnapshot.EMPTY
    )
    private var raw: SraRecyclerPlacementSnapshot = SraRecyclerPlacementSnapshot.EMPTY
    private var stickyFlowCaps: Map<String, Int> = emptyMap()
    private var previous: SraRecyclerIndexedPlacement = committed
    private var adapterTransactionInFlight: Boolean = false
    private var firstDirtyPosition: Int = 0
    private var nextRevision: Long = 1L

    data class Input(
        val plan: SraRecyclerPlacementPlan,
        val density: Float,
        val fontScale: Float,
        val isRtl: Boolean
    )

    fun beginAdapterTransaction(
        input: Input,
        widthPx: Int,
        delta: PlacementFactDelta = PlacementFactDelta.EMPTY
    ): SraRecyclerIndexedPlacement {
        val oldPlan = this.input?.plan
        previous = committed
        adapterTransactionInFlight = true
        this.input = input
        facts.apply(delta)
        this.widthPx = widthPx
        /**
         * Computed before rebuild so the compiler can reuse sections ahead of the first change
         * from the previous raw result.
         */
        firstDirtyPosition = minOf(firstDirtyPosition, firstChangedPosition(oldPlan, input.plan))
        (delta.yoga.asSequence().map { it.key.dreKey } + delta.native.asSequence().map { it.key.dreKey })
            .mapNotNull(::positionForKey).minOrNull()?.let(::markAdapterDirty)
        return rebuild("adapterTransaction")
    }

    // Pre-layout during an adapter transaction sees the placement from before the change.
    override fun snapshotFor(state: RecyclerView.State): SraRecyclerIndexedPlacement =
        if (state.isPreLayout && adapterTransactionInFlight) previous else committed

    override fun committedSnapshot(): SraRecyclerIndexedPlacement = committed

    fun updateStickyFlowCaps(stickyFlowCaps: Map<String, Int>): Boolean {
        if (stickyFlowCaps == this.stickyFlowCaps) return false
        this.stickyFlowCaps = stickyFlowCaps
        if (input == null) return false
        // Caps only change the committed placement; the raw compile stays untouched and is the
        // source for every reapplication.
        if (!adapterTransactionInFlight) previous = committed
        committed = SraRecyclerIndexedPlacement.create(
            SraRecyclerStickyFlowCap.apply(raw, stickyFlowCaps),
            nextRevision++
        )
        return true
    }

    fun refreshIfNeeded(widthPx: Int, rtl: Boolean): Boolean {
        val current = input ?: return false
        if (this.widthPx == widthPx && current.isRtl == rtl) return false
        // A width or direction change invalidates every position, so incremental reuse is
        // disabled.
        firstDirtyPosition = 0
        input = current.copy(isRtl = rtl)
        this.widthPx = widthPx
        rebuild("displayEnvironmentChanged")
        return true
    }

    fun finishAdapterTransaction() {
        adapterTransactionInFlight = false
        previous = committed
    }

    fun hasAdapterTransaction(): Boolean = adapterTransactionInFlight

    fun markAdapterDirty(position: Int) {
        // The dirty mark only ever moves earlier until the next rebuild; negative positions clamp
        // to 0.
        firstDirtyPosition = minOf(firstDirtyPosition, position.coerceAtLeast(0))
    }

    fun markMeasurementDirty(stableKey: String) {
        positionForKey(stableKey)?.let(::markAdapterDirty)
    }

    fun rawItemHeight(stableKey: String): Int? = raw.itemRects[stableKey]?.height()

    fun currentPlan(): SraRecyclerPlacementPlan? = input?.plan

    fun consumeBoundMeasurement(position: Int, measurement: BoundMeasurement): Boolean {
        val active = input ?: return false
        val item = active.plan.sections
            .firstOrNull { position in it.adapterStart until it.adapterEndExclusive }
            ?.let { section -> section.items.getOrNull(position - section.adapterStart) } ?: return false
        // Checks run cheapest-identity first; any mismatch means the measurement was taken for a
        // different plan, item, layout or content and is dropped without touching facts or
        // triggering a rebuild.
        if (measurement.planVersion != active.plan.version) return rejectBoundMeasurement("planVersion")
        if (measurement.stableKey != item.stableKey) return rejectBoundMeasurement("stableKey:${item.stableKey}")
        if (measurement.layoutHash != item.layoutHash) {
            return rejectBoundMeasurement("layoutHash:${measurement.layoutHash}/${item.layoutHash}")
        }
        if (measurement.contentVersion != item.contentVersion) {
            return rejectBoundMeasurement("contentVersion:${measurement.contentVersion}/${item.contentVersion}")
        }
        if (measurement.measuredWidthPx <= 0 || measurement.measuredHeightPx < 0) {
            return rejectBoundMeasurement("invalidSize")
        }
        val committedRect = committed.placement.itemRects[item.stableKey] ?: return rejectBoundMeasurement("missingRect")
        val rect = Rect(committedRect)
        val width = rect.width()
        // A measurement only counts if it was taken at the exact width the committed placement
        // gave this item; e.g. a 360px cell measured at 320px is rejected.
        if (measurement.widthConstraintPx != width) {
            return rejectBoundMeasurement("widthConstraint:${measurement.widthConstraintPx}/$width")
        }
        val changed = facts.accept(
            YogaMeasurementFact(
                CellMeasureKey(
                    item.stableKey,
                    item.templateType,
                    width,
                    item.layoutHash,
                    active.density,
                    active.fontScale,
                    item.contentVersion
                ),
                measurement.measuredWidthPx,
                measurement.measuredHeightPx,
                active.plan.version
            )
        )
        // An unchanged fact returns false so callers do not see a rebuild that never happened.
        if (!changed) return rejectBoundMeasurement("factNotChanged")
        markAdapterDirty(position)
        rebuild("boundMeasurement:${item.stableKey}")
        return true
    }

    private fun rejectBoundMeasurement(reason: String): Boolean = false

    fun consumeMeasureOnlyFacts(delta: PlacementFactDelta): Boolean {
        if (!facts.apply(delta)) return false
        val stableKeys = (delta.yoga.asSequence().map { it.key.dreKey } +
            delta.native.asSequence().map { it.key.dreKey })
        // The earliest position among keys that still map is used; if none map, the whole list is
        // treated as dirty from position 0.
        val position = stableKeys.mapNotNull(::positionForKey).minOrNull() ?: 0
        markAdapterDirty(position)
        rebuild("measureOnlyFacts")
        return true
    }

    private fun rebuild(reason: String): SraRecyclerIndexedPlacement {
        val current = input ?: return committed
        // Outside a transaction the outgoing placement becomes the pre-layout baseline; inside
        // one, the baseline captured at the start is kept so pre-layout keeps seeing the
        // pre-change placement.
        if (!adapterTransactionInFlight) previous = committed
        val compiled = compiler.compile(
            current.plan,
            widthPx.coerceAtLeast(0),
            current.density,
            current.fontScale,
            SraRecyclerPlacementMeasurements(current.plan.semantics, facts),
            current.isRtl,
            sectionIndexForPosition(firstDirtyPosition),
            firstDirtyPosition,
            raw.sections
        )
        // The uncapped result is kept separately so sticky-flow caps can be reapplied later
        // without recompiling.
        raw = compiled
        committed = SraRecyclerIndexedPlacement.create(
            SraRecyclerStickyFlowCap.apply(compiled, stickyFlowCaps),
            nextRevision++
        )
        // Everything is clean again: the dirty mark moves past the last adapter position.
        firstDirtyPosition = current.plan.sections.maxOfOrNull { it.adapterEndExclusive } ?: 0
        return committed
    }

    private fun sectionIndexForPosition(position: Int): Int {
        val sections = input?.plan?.sections ?: return 0
        // Returns the first section whose end lies past the position; a position beyond every
        // section yields sections.size, meaning nothing needs recompiling.
        val index = sections.indexOfFirst { position < it.adapterEndExclusive }
        return if (index >= 0) index else sections.size
    }

    private fun positionForKey(stableKey: String): Int? {
        val plan = input?.plan ?: return null
        for (section in plan.sections) {
            val localIndex = section.items.indexOfFirst { it.stableKey == stableKey }
            if (localIndex >= 0) return section.adapterStart + localIndex
        }
        return null
    }

    /**
     * Returns the first adapter position whose placement may differ between plans, or the end of
     * the new plan when nothing differs. A null old plan or changed semantics forces 0.
     */
    private fun firstChangedPosition(
        oldPlan: SraRecyclerPlacementPlan?,
        newPlan: SraRecyclerPlacementPlan
    ): Int {
        if (oldPlan == null) return 0
        if (oldPlan.semantics != newPlan.semantics) return 0
        val sharedSectionCount = minOf(oldPlan.sections.size, newPlan.sections.size)
        for (index in 0 until sharedSectionCount) {
            val oldSection = oldPlan.sections[index]
            val newSection = newPlan.sections[index]
            // A section that changed id, engine, kind or style is recompiled from its start even
            // if its items match.
            val identityChanged = oldSection.id != newSection.id ||
                oldSection.layoutEngineId != newSection.layoutEngineId ||
                oldSection.kind != newSection.kind ||
                oldSection.style != newSection.style
            if (identityChanged) return newSection.adapterStart
            val sharedItemCount = minOf(oldSection.items.size, newSection.items.size)
            for (localIndex in 0 until sharedItemCount) {
                if (oldSection.items[localIndex] != newSection.items[localIndex]) {
                    return newSection.adapterStart + localIndex
                }
            }
            // With equal leading items, a grown or shrunk section is dirty from the first extra or
            // removed slot; e.g. 5 items becoming 7 at start 10 gives 15.
            if (oldSection.items.size != newSection.items.size) {
                return newSection.adapterStart + sharedItemCount
            }
            // Same items but a shifted adapter range still moves every item, so the section is
            // dirty from its new start.
            if (oldSection.adapterStart != newSection.adapterStart ||
                oldSection.adapterEndExclusive != newSection.adapterEndExclusive
            ) {
                return newSection.adapterStart
            }
        }
        // Equal section counts with no difference means clean up to the end; otherwise the first
        // added or dropped section is where changes start, or 0 when the new plan ends there.
        return if (oldPlan.sections.size == newPlan.sections.size) {
            newPlan.sections.maxOfOrNull { it.adapterEndExclusive } ?: 0
        } else {
            newPlan.sections.getOrNull(sharedSectionCount)?.adapterStart ?: 0
        }
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun nativeMeasurementKey(fact: NativeMeasurementFact): String = fact.key.dreKey
        @JvmStatic
        fun yogaMeasurementKey(fact: YogaMeasurementFact): String = fact.key.dreKey
    }
}
