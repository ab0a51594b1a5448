package com.dalveren.dre.sra.container.recycler.v2

/**
 * Immutable spec for RecyclerView item animations.
 */
data class SraRecyclerItemAnimationSpec(
    val addDurationMs: Long,
    val removeDurationMs: Long,
    val changeDurationMs: Long,
    val moveDurationMs: Long,
    val disappearStyle: SraRecyclerItemAnimator.DisappearStyle =
        SraRecyclerItemAnimator.DisappearStyle.FADE_OUT,
    val exitStableKeys: Set<String>? = null,
) {
    /**
     * Negative durations count as disabled, the same as 0.
     */
    val isNoOp: Boolean
        get() =
            addDurationMs <= 0L &&
                removeDurationMs <= 0L &&
                changeDurationMs <= 0L &&
                moveDurationMs <= 0L

    // Compares durations and disappear style, ignoring exit stable keys.
    fun sameAnimatorConfiguration(other: SraRecyclerItemAnimationSpec): Boolean =
        copy(exitStableKeys = null) == other.copy(exitStableKeys = null)

    companion object {
        // The add value drives add, remove and change durations, and the remove value drives only
        // move. Null inputs count as 0 and negatives clamp to 0. Returns null when both are null
        // or every duration ends up 0, e.g. (0, null) gives null.
        fun fromV1(addMs: Int?, removeMs: Int?): SraRecyclerItemAnimationSpec? {
            if (addMs == null && removeMs == null) return null
            val add = (addMs ?: 0).toLong().coerceAtLeast(0L)
            val remove = (removeMs ?: 0).toLong().coerceAtLeast(0L)
            val spec =
                SraRecyclerItemAnimationSpec(
                    addDurationMs = add,
                    removeDurationMs = add,
                    changeDurationMs = add,
                    moveDurationMs = remove,
                )
            return if (spec.isNoOp) null else spec
        }

        fun fromAnimatedSplice(
            durationMs: Int,
            changeEnabled: Boolean,
            addEnabled: Boolean,
        ): SraRecyclerItemAnimationSpec {
            val duration = durationMs.toLong().coerceAtLeast(0L)
            // Add runs whenever change is enabled, so a changed item has an appear animation too.
            // Remove and move always use the clamped duration.
            return SraRecyclerItemAnimationSpec(
                addDurationMs = if (addEnabled || changeEnabled) duration else 0L,
                removeDurationMs = duration,
                changeDurationMs = if (changeEnabled) duration else 0L,
                moveDurationMs = duration,
                disappearStyle = SraRecyclerItemAnimator.DisappearStyle.FLY_OUT,
            )
        }
    }
}

internal fun SraRecyclerItemAnimationSpec.createItemAnimator(): SraRecyclerItemAnimator =
    SraRecyclerItemAnimator(disappearStyle).also { anim ->
        anim.exitStableKeys = exitStableKeys
        anim.addDuration = addDurationMs
        anim.removeDuration = removeDurationMs
        anim.changeDuration = changeDurationMs
        anim.moveDuration = moveDurationMs
        // With a zero change duration, change animations are turned off so a changed item rebinds
        // in place instead of cross-fading between two holders.
        anim.supportsChangeAnimations = changeDurationMs > 0L
    }
