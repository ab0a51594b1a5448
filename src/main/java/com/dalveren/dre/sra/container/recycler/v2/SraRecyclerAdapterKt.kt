package com.dalveren.dre.sra.container.recycler.v2

import androidx.recyclerview.widget.RecyclerView

/**
 * Native cell unbind 后是否仍需要保持 render root 以供复用。
 *
 * 仅在 ViewHolder 被回收（`RECYCLED`）或复用给其他 item（`REBOUND_TO_OTHER_ITEM`）时保留 root。
 */
internal fun SraRecyclerNativeBindingRegistry.UnbindReason.retainsRenderRootForReuse(): Boolean {
    // Every other unbind reason releases the render root.
    return this == SraRecyclerNativeBindingRegistry.UnbindReason.RECYCLED ||
        this == SraRecyclerNativeBindingRegistry.UnbindReason.REBOUND_TO_OTHER_ITEM
}

/**
 * 在派发结构变更前结束 RecyclerView 正在运行的 item 动画。
 *
 * 仅当计划包含插入、移除或移动等结构操作，且 item animator 正在运行时才结束动画。
 */
internal fun RecyclerView.settleRunningItemAnimationsBeforeStructuralDispatch(
    plan: SraRecyclerDiffPlan
) {
    // Updates that only change content skip this step, so running change animations are left
    // alone.
    val hasStructuralOperation = plan.operations.any { operation ->
        operation is SraRecyclerDiffPlan.Operation.Inserted ||
            operation is SraRecyclerDiffPlan.Operation.Removed ||
            operation is SraRecyclerDiffPlan.Operation.Moved
    }
    if (!hasStructuralOperation) return

    // Ending the running animations first stops in-flight item positions from clashing with the
    // new insert, remove or move positions.
    itemAnimator?.takeIf { animator -> animator.isRunning }?.endAnimations()
}
