package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.render.DreYogaMeasurement
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import java.util.concurrent.ConcurrentHashMap

/**
 * Task keys outlive consumed artifacts, so invalidation can still report which prepared task to
 * retire.
 */
internal class SraRecyclerPreparedArtifactStore {
    data class PreparedArtifact(
        val token: CellPrepareToken,
        val preparedTaskKey: String,
        val root: DREViewBase,
        val measurement: DreYogaMeasurement?,
    )

    private val artifacts = ConcurrentHashMap<CellPrepareToken, PreparedArtifact>()
    private val taskKeys = ConcurrentHashMap<CellPrepareToken, String>()

    fun register(artifact: PreparedArtifact): Boolean {
        /**
         * The task key is recorded first and never overwritten; a second register for the same
         * token returns false and keeps the first artifact.
         */
        recordTask(artifact.token, artifact.preparedTaskKey)
        return artifacts.putIfAbsent(artifact.token, artifact) == null
    }

    fun recordTask(
        token: CellPrepareToken,
        preparedTaskKey: String = Companion.preparedTaskKey(token),
    ) {
        taskKeys.putIfAbsent(token, preparedTaskKey)
    }

    /**
     * Consuming removes the artifact but leaves its task key for later invalidation.
     */
    fun consume(token: CellPrepareToken): PreparedArtifact? = artifacts.remove(token)

    fun invalidate(token: CellPrepareToken): String {
        artifacts.remove(token)
        // Without a recorded task key, the derived key is returned so callers still get something
        // to retire.
        return taskKeys.remove(token) ?: preparedTaskKey(token)
    }

    fun invalidate(token: WorkToken): Set<String> {
        // Only tokens with a recorded task key are found here, so artifacts without one are not
        // removed by this overload.
        val retired = taskKeys.keys.filter { it.work == token }
        return buildSet {
            retired.forEach { retiredToken ->
                artifacts.remove(retiredToken)
                add(taskKeys.remove(retiredToken) ?: preparedTaskKey(retiredToken))
            }
        }
    }

    fun clear(): Set<String> {
        val retired = taskKeys.values.toSet()
        artifacts.clear()
        taskKeys.clear()
        return retired
    }

    companion object {
        /**
         * The key is built from every token field that identifies a prepared cell, so any change
         * in them gives a new key.
         */
        fun preparedTaskKey(token: CellPrepareToken): String =
            "v2:${token.work.recyclerInstanceId}:${token.work.sessionEpoch}:" +
                "${token.work.mutationId}:${token.dreKey}:${token.templateType}:" +
                "${token.contentHash}:${token.layoutHash}"
    }
}
