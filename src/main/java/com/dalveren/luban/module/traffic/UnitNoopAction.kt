package com.dalveren.luban.module.traffic

/**
 * Callback for when a split result needs no handling; it ignores the result entirely.
 */
object UnitNoopAction : (SplitResult) -> Unit {
    override fun invoke(splitResult: SplitResult) = Unit
}
