package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.PrepareMode
import com.dalveren.dre.sra.container.recycler.v2.transaction.PrepareRequirement
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken

internal class SraRecyclerVNodeReuseRegistry {
  data class Identity(
    val dreKey: String,
    val vnodeReuseKey: SraRecyclerItemVNodeReuseKey,
    val templateType: String,
    val contentHash: Int,
    val layoutHash: Int,
    val reusable: Boolean,
  )

  data class Entry(
    val identity: Identity,
    val preparedToken: SraRecyclerPreparedToken,
    val cellToken: CellPrepareToken,
  )

  data class Working(
    val identities: Map<String, Identity>,
    val retained: Map<String, Entry>,
    val requirements: Set<PrepareRequirement>,
  )

  data class Plan(
    val requirements: Set<PrepareRequirement>,
    val retainedTokens: Set<CellPrepareToken>,
  )

  data class Promotion(val releaseTokens: Set<CellPrepareToken>)

  private var committed: Map<String, Entry> = emptyMap()
  /**
   * Several plans can be pending at once. Planning again with the same token replaces the earlier
   * one.
   */
  private val working = LinkedHashMap<WorkToken, Working>()

  fun committedToken(dreKey: String): SraRecyclerPreparedToken? = committed[dreKey]?.preparedToken

  fun plan(
    token: WorkToken,
    items: List<SraRecyclerModel.RenderItem>,
    cellWidths: Map<String, Int>,
    ignoreCommitted: Boolean,
  ): Plan {
    // If stableKeys repeat, the last item's identity wins, yet the loop still visits each item.
    val identities =
      items.associate { item -> item.stableKey to identity(item) }
    val retained = linkedMapOf<String, Entry>()
    val requirements = linkedSetOf<PrepareRequirement>()
    for (item in items) {
      val identity = identities.getValue(item.stableKey)
      // With ignoreCommitted, every item falls through to a PREPARE requirement and nothing is
      // retained.
      val previous = if (ignoreCommitted) null else committed[item.stableKey]
      // A missing width is planned as 0 and only matches an entry prepared at 0.
      val width = cellWidths[item.stableKey] ?: 0
      // Reuse the committed entry as is only if its full identity matches and it was prepared at
      // the same width. A non-reusable item is never retained.
      val shouldRetain =
        previous != null &&
          identity.reusable &&
          previous.identity == identity &&
          previous.cellToken.cellWidthSpecPx == width
      if (shouldRetain) {
        retained[item.stableKey] = previous
        continue
      }
      val mode =
        when {
          // Same reuse key on both sides, with content, layout or width changed, allows a
          // re-prepare instead of a full prepare.
          previous != null &&
            previous.identity.reusable &&
            identity.reusable &&
            previous.identity.vnodeReuseKey == identity.vnodeReuseKey -> PrepareMode.REPREPARE
          else -> PrepareMode.PREPARE
        }
      requirements +=
        PrepareRequirement(
          dreKey = item.stableKey,
          templateType = item.templateType,
          contentHash = item.contentHash,
          layoutHash = item.layoutHash,
          cellWidthSpecPx = width,
          mode = mode,
          vnodeReuseKey = identity.vnodeReuseKey.value,
        )
    }
    working[token] =
      Working(
        identities = identities,
        retained = retained,
        requirements = requirements,
      )
    return Plan(
      requirements = requirements,
      retainedTokens = retained.values.mapTo(linkedSetOf()) { entry -> entry.cellToken },
    )
  }

  fun discard(token: WorkToken) {
    working.remove(token)
  }

  fun promote(
    token: WorkToken,
    dreKeys: Set<String>? = null,
  ): Promotion {
    // An unknown or discarded token changes nothing and releases nothing.
    val pending = working.remove(token) ?: return Promotion(emptySet())
    // Retained entries that are no longer committed, such as after another plan was promoted, are
    // not carried over.
    val next =
      LinkedHashMap(
        pending.retained.filter { (key, entry) -> committed[key]?.cellToken == entry.cellToken }
      )
    for (requirement in pending.requirements) {
      val identity = pending.identities.getValue(requirement.dreKey)
      // Non-reusable items are prepared but never committed, so later plans always prepare them
      // again.
      if (!identity.reusable) {
        continue
      }
      // When dreKeys is given, requirements outside it are not committed, but retained entries
      // still carry over through `next`.
      if (dreKeys != null && identity.dreKey !in dreKeys) {
        continue
      }
      val cellToken = requirement.toToken(token)
      next[identity.dreKey] =
        Entry(
          identity = identity,
          preparedToken =
            SraRecyclerPreparedToken(
              dreKey = identity.dreKey,
              dataKey = SraRecyclerPreparedArtifactStore.preparedTaskKey(cellToken),
              vnodeReuseKey = identity.vnodeReuseKey,
            ),
          cellToken = cellToken,
        )
    }
    // Tokens of retained entries live on in the new map, so they are kept out of the release set.
    // Every other previously committed token is released, including entries replaced by a new
    // requirement or dropped from the list.
    val retainedTokens = pending.retained.values.mapTo(HashSet<CellPrepareToken>()) { it.cellToken }
    val releaseTokens =
      committed.values.mapTo(LinkedHashSet<CellPrepareToken>()) { it.cellToken }
        .also { it.removeAll(retainedTokens) }
    committed = next
    return Promotion(releaseTokens)
  }

  /**
   * Returns every committed token for release. Pending plans are dropped without returning their
   * tokens.
   */
  fun clear(): Set<CellPrepareToken> {
    val tokens = committed.values.mapTo(LinkedHashSet<CellPrepareToken>()) { it.cellToken }
    committed = emptyMap()
    working.clear()
    return tokens
  }

  private fun identity(item: SraRecyclerModel.RenderItem): Identity {
    val decision = SraRecyclerVNodeReusePolicy.resolve(item)
    return Identity(
      dreKey = item.stableKey,
      vnodeReuseKey = decision.key,
      templateType = item.templateType,
      contentHash = item.contentHash,
      layoutHash = item.layoutHash,
      reusable = decision.reusable,
    )
  }

  private fun PrepareRequirement.toToken(token: WorkToken): CellPrepareToken =
    CellPrepareToken(
      work = token,
      dreKey = dreKey,
      templateType = templateType,
      contentHash = contentHash,
      layoutHash = layoutHash,
      cellWidthSpecPx = cellWidthSpecPx,
      mode = mode,
      vnodeReuseKey = vnodeReuseKey,
    )
}
