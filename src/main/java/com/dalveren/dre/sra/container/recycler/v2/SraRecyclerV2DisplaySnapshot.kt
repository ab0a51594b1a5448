package com.dalveren.dre.sra.container.recycler.v2

import android.graphics.Rect

internal class SraRecyclerV2DisplaySnapshot
    private constructor(
        val sourceVersion: Long,
        val geometryRevision: Long,
        private val cardBounds: Map<String, Bounds>,
        val viewportFact: SraRecyclerV2ViewportPresentationFact,
    ) {
        // Returns null when renderKey has no captured bounds.
        fun cardBound(renderKey: String): Rect? = cardBounds[renderKey]?.toRect()

        fun cardBoundsFor(renderKey: String): Bounds? = cardBounds[renderKey]

        // A bound from the viewport fact takes priority. Otherwise the layout bound is paired with
        // the live scroll offset passed in.
        fun resolveBound(
            renderKey: String,
            liveScrollOffsetPx: Int,
        ): ResolvedBound? {
            viewportFact.resolve(renderKey, liveScrollOffsetPx)?.let {
                return it
            }
            val layoutBound = cardBounds[renderKey] ?: return null
            return ResolvedBound(
                bound = layoutBound.toRect(),
                effectiveScrollYPx = liveScrollOffsetPx,
            )
        }

        // Keeps both revisions and the bounds. Only the viewport fact is replaced.
        fun withViewportFact(viewportFact: SraRecyclerV2ViewportPresentationFact): SraRecyclerV2DisplaySnapshot =
            SraRecyclerV2DisplaySnapshot(
                sourceVersion = sourceVersion,
                geometryRevision = geometryRevision,
                cardBounds = cardBounds,
                viewportFact = viewportFact,
            )

        data class Bounds(
            val left: Int,
            val top: Int,
            val right: Int,
            val bottom: Int,
        ) {
            fun toRect(): Rect = Rect(left, top, right, bottom)
        }

        data class ResolvedBound(
            val bound: Rect,
            val effectiveScrollYPx: Int,
        )

        companion object {
            /**
             * geometryRevision defaults to 0. The map is copied so later changes by the caller do
             * not reach the snapshot.
             */
            fun captureBounds(
                sourceVersion: Long,
                cardBounds: Map<String, Bounds>,
                geometryRevision: Long = 0L,
                viewportFact: SraRecyclerV2ViewportPresentationFact =
                    SraRecyclerV2ViewportPresentationFact.empty(sourceVersion),
            ): SraRecyclerV2DisplaySnapshot =
                SraRecyclerV2DisplaySnapshot(
                    sourceVersion = sourceVersion,
                    geometryRevision = geometryRevision,
                    cardBounds = cardBounds.toMap(),
                    viewportFact = viewportFact,
                )

            fun capture(
                sourceVersion: Long,
                geometryRevision: Long,
                cardBounds: Map<String, Rect>,
                scrollYPxAtLayout: Int = 0,
                liveScrollYPxAtCapture: Int = 0,
                viewportFact: SraRecyclerV2ViewportPresentationFact =
                    SraRecyclerV2ViewportPresentationFact.empty(sourceVersion),
            ): SraRecyclerV2DisplaySnapshot {
                // Top and bottom are shifted by liveScrollYPxAtCapture; for example, top 100 with
                // a live scroll of 40 is stored as 140.
                val normalizedBounds =
                    cardBounds.mapValues { (_, bounds) ->
                        Bounds(
                            left = bounds.left,
                            top = bounds.top + liveScrollYPxAtCapture,
                            right = bounds.right,
                            bottom = bounds.bottom + liveScrollYPxAtCapture,
                        )
                    }
                return captureBounds(
                    sourceVersion = sourceVersion,
                    geometryRevision = geometryRevision,
                    cardBounds = normalizedBounds,
                    viewportFact = viewportFact,
                )
            }
        }
    }
