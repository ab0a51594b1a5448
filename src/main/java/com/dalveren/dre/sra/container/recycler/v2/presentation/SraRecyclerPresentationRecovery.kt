package com.dalveren.dre.sra.container.recycler.v2.presentation

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerDiffPlan
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerTransactionCandidate

/**
 * 恢复状态：保存候选事务与由此得到的替换 diff。
 */
internal object SraRecyclerPresentationRecovery {
    data class Recovery(
        val candidate: SraRecyclerTransactionCandidate,
        val diffPlan: SraRecyclerDiffPlan,
    )

    /**
     * Always builds a full replace diff sized to the candidate's normal item count, so a candidate
     * with no normal items yields a replace of zero.
     */
    fun resolve(candidate: SraRecyclerTransactionCandidate, transactionId: Int): Recovery =
        Recovery(
            candidate = candidate,
            diffPlan = SraRecyclerDiffPlan.replace(transactionId, candidate.composition.normalItems.size),
        )
}
