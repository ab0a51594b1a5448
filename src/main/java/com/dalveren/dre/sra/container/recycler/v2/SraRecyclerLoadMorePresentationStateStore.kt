package com.dalveren.dre.sra.container.recycler.v2

/**
 * Holds the footer state behind one monitor so every mutation and its generation bump happen
 * together.
 */
internal class SraRecyclerLoadMorePresentationStateStore {
    private var enabled = false
    private var fetching = false
    private var text: String? = null
    private var generation = 0L

    /**
     * Reads without advancing the generation, so a snapshot is never mistaken for a change.
     */
    @Synchronized
    fun snapshot(): SraRecyclerLoadMorePresentationState = current()

    /**
     * True only if no setter has run since the snapshot carrying this generation was taken.
     */
    @Synchronized
    fun isCurrent(value: Long): Boolean = generation == value

    /**
     * Every setter advances the generation even when the value is unchanged.
     */
    @Synchronized
    fun setEnabled(value: Boolean): SraRecyclerLoadMorePresentationState {
        enabled = value
        // Disabling also clears fetching, so a disabled footer never reports fetching; enabling
        // leaves fetching as it was.
        if (!value) fetching = false
        return advance()
    }

    @Synchronized
    fun setFetching(value: Boolean): SraRecyclerLoadMorePresentationState {
        fetching = value
        return advance()
    }

    @Synchronized
    fun setText(value: String?): SraRecyclerLoadMorePresentationState {
        text = value
        return advance()
    }

    /**
     * Callers must hold the lock; generation counts every mutation, for example three setter calls
     * from zero yield generation 3.
     */
    private fun advance(): SraRecyclerLoadMorePresentationState {
        generation++
        return current()
    }

    private fun current(): SraRecyclerLoadMorePresentationState =
        SraRecyclerLoadMorePresentationState(enabled, fetching, text, generation)
}
