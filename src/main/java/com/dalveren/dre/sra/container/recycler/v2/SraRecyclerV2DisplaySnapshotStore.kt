package com.dalveren.dre.sra.container.recycler.v2

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

internal class SraRecyclerV2DisplaySnapshotStore {
    private val published = AtomicReference<SraRecyclerV2DisplaySnapshot?>(null)
    private val workingViewportFact = AtomicReference<SraRecyclerV2ViewportPresentationFact?>(null)
    private val liveScrollY = AtomicInteger(0)
    private val viewportRevision = AtomicInteger(0)

    fun stageViewportFact(fact: SraRecyclerV2ViewportPresentationFact) {
        workingViewportFact.set(fact)
    }

    fun publish(snapshot: SraRecyclerV2DisplaySnapshot) {
        val viewportFact = workingViewportFact.get()
        val publishedSnapshot =
            if (viewportFact != null && viewportFact.sourceVersion == snapshot.sourceVersion) {
                snapshot.withViewportFact(viewportFact)
            } else {
                snapshot
            }
        while (true) {
            val current = published.get()
            // Within one sourceVersion, a snapshot with an older geometryRevision is dropped. An
            // equal revision or a different source always replaces the current one.
            if (
                current?.sourceVersion == publishedSnapshot.sourceVersion &&
                current.geometryRevision > publishedSnapshot.geometryRevision
            ) {
                return
            }
            // On a lost compareAndSet race, the loop rereads the current snapshot and checks
            // again.
            if (published.compareAndSet(current, publishedSnapshot)) return
        }
    }

    fun refreshPresentedViewportFact(fact: SraRecyclerV2ViewportPresentationFact): Boolean {
        while (true) {
            val current = published.get() ?: return false
            if (current.sourceVersion != fact.sourceVersion) return false
            // Returns true without writing when the facts already match, so readers keep the same
            // instance.
            if (current.viewportFact.sameFactsAs(fact)) return true
            val expected = current.withViewportFact(fact)
            if (published.compareAndSet(current, expected)) return true
        }
    }

    fun nextViewportRevision(): Long = viewportRevision.incrementAndGet().toLong()

    /**
     * viewportRevision is not reset here, so revisions keep increasing across clears.
     */
    fun clear() {
        published.set(null)
        workingViewportFact.set(null)
        liveScrollY.set(0)
    }

    fun cardBoundsFor(
        sourceVersion: Long,
        renderKey: String,
    ): SraRecyclerV2DisplaySnapshot.Bounds? =
        published
            .get()
            ?.takeIf { it.sourceVersion == sourceVersion }
            ?.cardBoundsFor(renderKey)

    fun publishedSnapshot(): SraRecyclerV2DisplaySnapshot? = published.get()

    fun publishedViewportFact(): SraRecyclerV2ViewportPresentationFact? = published.get()?.viewportFact

    fun publishScrollOffset(scrollYPx: Int) {
        liveScrollY.set(scrollYPx)
    }

    fun liveScrollOffset(): Int = liveScrollY.get()

    fun resolveBound(renderKey: String): SraRecyclerV2DisplaySnapshot.ResolvedBound? =
        published.get()?.resolveBound(
            renderKey = renderKey,
            liveScrollOffsetPx = liveScrollY.get(),
        )
}
