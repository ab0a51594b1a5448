package com.dalveren.dre.sra.container.recycler.v2

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlin.math.roundToInt

/**
 * 自定义 ItemAnimator
 *
 * 能力：
 * - 移除动画：SLIDE_OUT(默认左滑)/FADE_OUT(淡出)/FLY_OUT(向下飞出)，时长由 [removeDuration] 控制
 * - 添加动画：淡入，时长由 [addDuration] 控制
 * - 位移动画：使用 ViewPropertyAnimator，时长由 [moveDuration] 控制
 * - 内容变更动画：透明度过渡 + 位移过渡，时长由 [changeDuration] 控制
 *
 * 用法：
 * ```kotlin
 * recyclerView.itemAnimator = SraRecyclerItemAnimator(SraRecyclerItemAnimator.DisappearStyle.FLY_OUT).apply {
 *     removeDuration = 200
 *     addDuration = 280
 *     moveDuration = 280
 *     changeDuration = 20
 * }
 * ```
 */
class SraRecyclerItemAnimator(
    val disappearStyle: DisappearStyle = DisappearStyle.SLIDE_OUT,
) : SimpleItemAnimator() {

    enum class DisappearStyle { SLIDE_OUT, FADE_OUT, FLY_OUT }

    /**
     * 退出动画的 stableKey 白名单。
     * - null（默认）：所有被移除的 Item 都播放退出动画
     * - 非空集合：仅集合内的 Item 播放退出动画，其余立即移除
     */
    var exitStableKeys: Set<String>? = null

    data class MoveInfo(val holder: RecyclerView.ViewHolder)
    data class ChangeInfo(
        val holder: RecyclerView.ViewHolder,
        val fades: Boolean,
        val moves: Boolean,
    )

    private val pendingRemovals = mutableListOf<RecyclerView.ViewHolder>()
    private val pendingAdds = mutableListOf<RecyclerView.ViewHolder>()
    private val pendingMoves = mutableListOf<MoveInfo>()
    private val pendingChanges = mutableListOf<ChangeInfo>()

    internal val runningRemovals = mutableSetOf<RecyclerView.ViewHolder>()
    internal val runningAdds = mutableSetOf<RecyclerView.ViewHolder>()
    internal val runningMoves = mutableSetOf<RecyclerView.ViewHolder>()
    internal val runningChanges = mutableSetOf<RecyclerView.ViewHolder>()

    // FLY_OUT 使用命名 AnimatorSet 精确控制 alpha delay + 同时播放
    private val flyOutAnimators = mutableMapOf<RecyclerView.ViewHolder, android.animation.Animator>()

    /**
     * Always reusing the holder sends content changes to animateChangeInPlace instead of a
     * two-holder swap.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean = true

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        resetAnimation(holder)
        // 不在退出白名单中，跳过动画
        if (removeDuration <= 0 || !isExiting(holder)) {
            dispatchRemoveFinished(holder)
            return false
        }
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        resetAnimation(holder)
        if (addDuration <= 0) {
            dispatchAddFinished(holder)
            return false
        }
        // Alpha starts at 0 here so the item stays invisible until runPendingAnimations starts the
        // fade-in.
        holder.itemView.alpha = 0f
        pendingAdds.add(holder)
        return true
    }

    override fun animateMove(
        holder: RecyclerView.ViewHolder,
        fromX: Int, fromY: Int,
        toX: Int, toY: Int,
    ): Boolean {
        val view = holder.itemView
        // Adds any translation left from an interrupted animation, so the new move starts from
        // where the view is actually drawn rather than jumping. Read before resetAnimation clears
        // translation.
        val startX = fromX + view.translationX.roundToInt()
        val startY = fromY + view.translationY.roundToInt()
        // Must come after reading translation above, because resetAnimation calls resetView, which
        // sets translation back to 0.
        resetAnimation(holder)
        val deltaX = toX - startX
        val deltaY = toY - startY
        if (deltaX == 0 && deltaY == 0 || moveDuration <= 0) {
            dispatchMoveFinished(holder)
            return false
        }
        // The view is shifted back by the delta so it still appears at its old position; startMove
        // then animates translation to 0. Example: from y=100 to y=160 gives deltaY=60, so
        // translationY starts at -60.
        view.translationX = -deltaX.toFloat()
        view.translationY = -deltaY.toFloat()
        pendingMoves.add(MoveInfo(holder))
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromX: Int, fromY: Int,
        toX: Int, toY: Int,
    ): Boolean {
        // Same holder happens because canReuseUpdatedViewHolder always returns true.
        if (oldHolder === newHolder) {
            return animateChangeInPlace(oldHolder, fromX, fromY, toX, toY)
        }

        // Different holders get no cross-fade: both are reset and finished right away, and false
        // means no animation is pending.
        resetView(oldHolder.itemView)
        resetView(newHolder.itemView)
        dispatchChangeFinished(oldHolder, true)
        dispatchChangeFinished(newHolder, false)
        return false
    }

    /**
     * 同一个 ViewHolder 的淡入淡出 + 位移动画
     */
    private fun animateChangeInPlace(
        holder: RecyclerView.ViewHolder,
        fromX: Int, fromY: Int,
        toX: Int, toY: Int,
    ): Boolean {
        val view = holder.itemView
        val startX = fromX + view.translationX.roundToInt()
        val startY = fromY + view.translationY.roundToInt()
        resetAnimation(holder)
        val deltaX = toX - startX
        val deltaY = toY - startY
        val fades = changeDuration > 0
        val moves = (deltaX != 0 || deltaY != 0) && moveDuration > 0

        if (fades || moves) {
            if (moves) {
                view.translationX = -deltaX.toFloat()
                view.translationY = -deltaY.toFloat()
            }
            if (fades) {
                // Alpha 0 on a rebound view makes the new content fade in from empty rather than
                // cross-fade from the old content.
                view.alpha = 0f
            }
            pendingChanges.add(ChangeInfo(holder, fades, moves))
            return true
        }
        dispatchChangeFinished(holder, true)
        return false
    }

    /**
     * Order is removals, moves, changes, then adds; every list is copied before clearing, so a
     * holder queued during dispatch is kept for the next run instead of being skipped.
     */
    override fun runPendingAnimations() {
        val removals = pendingRemovals.toList()
        pendingRemovals.removeAll(removals)
        removals.forEach { startRemove(it) }

        val moves = pendingMoves.toList()
        pendingMoves.removeAll(moves)
        moves.forEach { startMove(it) }

        val changes = pendingChanges.toList()
        pendingChanges.removeAll(changes)
        changes.forEach { startChange(it) }

        val adds = pendingAdds.toList()
        pendingAdds.removeAll(adds)
        adds.forEach { startAdd(it) }
    }

    private fun startRemove(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        runningRemovals.add(holder)
        dispatchRemoveStarting(holder)
        val animation = view.animate()
        when (disappearStyle) {
            DisappearStyle.FLY_OUT -> {
                // FLY_OUT runs its own AnimatorSet and listener, so it returns before the
                // ViewPropertyAnimator setup below.
                startFlyOut(holder)
                return
            }
            DisappearStyle.SLIDE_OUT -> {
                // Falls back to measuredWidth when the view has not been laid out; the slide
                // distance is at least 1px.
                val outWidth = view.width.takeIf { it > 0 } ?: view.measuredWidth
                val distance = if (outWidth < 1) 1f else outWidth.toFloat()
                // Slides toward the start edge: left in LTR, right in RTL.
                animation.translationX(if (view.layoutDirection != View.LAYOUT_DIRECTION_RTL) -distance else distance)
            }
            DisappearStyle.FADE_OUT -> {
                animation.alpha(0f)
            }
        }
        animation.setDuration(removeDuration)
            .setListener(SraRecyclerItemAnimatorStartRemoveClosure(view, this, holder)).start()
    }

    private fun startAdd(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        runningAdds.add(holder)
        dispatchAddStarting(holder)
        view.animate()
            .alpha(1f)
            .setDuration(addDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: android.animation.Animator) {
                    // The listener is cleared because a view's ViewPropertyAnimator is shared and
                    // reused by later animations on the same view.
                    view.animate().setListener(null)
                    resetView(view)
                    runningAdds.remove(holder)
                    dispatchAddFinished(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    private fun startMove(moveInfo: MoveInfo) {
        val holder = moveInfo.holder
        val view = holder.itemView
        runningMoves.add(holder)
        dispatchMoveStarting(holder)
        view.animate()
            .translationX(0f)
            .translationY(0f)
            .setDuration(moveDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: android.animation.Animator) {
                    view.animate().setListener(null)
                    resetView(view)
                    runningMoves.remove(holder)
                    dispatchMoveFinished(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    private fun startChange(changeInfo: ChangeInfo) {
        val holder = changeInfo.holder
        val view = holder.itemView
        runningChanges.add(holder)
        dispatchChangeStarting(holder, true)
        val animation = view.animate()
        if (changeInfo.fades) {
            animation.alpha(1f)
        }
        if (changeInfo.moves) {
            animation.translationX(0f).translationY(0f)
        }
        // When both fade and move run, they share changeDuration, and moveDuration is ignored.
        animation
            .setDuration(if (changeInfo.fades) changeDuration else moveDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: android.animation.Animator) {
                    view.animate().setListener(null)
                    resetView(view)
                    runningChanges.remove(holder)
                    dispatchChangeFinished(holder, true)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    override fun endAnimation(holder: RecyclerView.ViewHolder) {
        // Cancelling the ViewPropertyAnimator calls onAnimationEnd on running listeners, which
        // removes the holder from its running set and dispatches finished.
        holder.itemView.animate().cancel()
        // FLY_OUT is an AnimatorSet, so view.animate().cancel() does not stop it; it has to be
        // cancelled separately.
        flyOutAnimators.remove(holder)?.cancel()
        if (pendingRemovals.remove(holder)) {
            dispatchRemoveFinished(holder)
        }
        if (pendingAdds.remove(holder)) {
            dispatchAddFinished(holder)
        }
        pendingMoves.removeAll { info ->
            if (info.holder === holder) {
                dispatchMoveFinished(holder)
                true
            } else false
        }
        pendingChanges.removeAll { info ->
            if (info.holder === holder) {
                dispatchChangeFinished(holder, true)
                true
            } else false
        }
        resetView(holder.itemView)
        dispatchFinishedWhenDone()
    }

    override fun endAnimations() {
        for (holder in pendingRemovals.toList()) {
            resetView(holder.itemView)
            dispatchRemoveFinished(holder)
        }
        for (info in pendingMoves.toList()) {
            resetView(info.holder.itemView)
            dispatchMoveFinished(info.holder)
        }
        for (info in pendingChanges.toList()) {
            resetView(info.holder.itemView)
            dispatchChangeFinished(info.holder, true)
        }
        for (holder in pendingAdds.toList()) {
            resetView(holder.itemView)
            dispatchAddFinished(holder)
        }
        pendingRemovals.clear()
        pendingMoves.clear()
        pendingChanges.clear()
        pendingAdds.clear()
        // Copied first because the cancel callbacks remove holders from these sets while the loop
        // runs.
        for (holder in (runningRemovals + runningMoves + runningChanges + runningAdds).toList()) {
            holder.itemView.animate().cancel()
        }
        // Copied because each cancelled set's end listener removes itself from flyOutAnimators.
        for (animator in flyOutAnimators.values.toList()) {
            animator.cancel()
        }
        dispatchFinishedWhenDone()
    }

    override fun isRunning(): Boolean =
        pendingRemovals.isNotEmpty() || pendingMoves.isNotEmpty() ||
            pendingChanges.isNotEmpty() || pendingAdds.isNotEmpty() ||
            runningRemovals.isNotEmpty() || runningMoves.isNotEmpty() ||
            runningChanges.isNotEmpty() || runningAdds.isNotEmpty()

    /**
     * The overall finished callback is sent only once all pending and running sets are empty.
     */
    internal fun dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished()
        }
    }

    private fun isExiting(holder: RecyclerView.ViewHolder): Boolean {
        // A null whitelist animates every removal; holders of another type, or without a bound
        // key, are never animated.
        val stableKeys = exitStableKeys ?: return true
        val sraHolder = holder as? SraRecyclerAdapter.SraRecyclerItemHolder ?: return false
        val key = sraHolder.currentBoundStableKey ?: return false
        return key in stableKeys
    }

    private fun resetAnimation(holder: RecyclerView.ViewHolder) {
        // endAnimation then removes the holder from any pending list, so one holder is never
        // queued twice.
        holder.itemView.animate().cancel()
        endAnimation(holder)
    }

    internal fun resetView(view: View) {
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
    }

    private fun startFlyOut(holder: RecyclerView.ViewHolder) {
        val v = holder.itemView
        val originalZ = v.translationZ
        val parentView = v.parent as? View
        // Distance from the item's top to the parent's bottom, but never less than the item's own
        // height, so the item always leaves the visible area. Example: parent 800, top 600, height
        // 300 gives 300.
        val contentBottom = (parentView?.height ?: 0) - v.top
        val distance = if (contentBottom < v.height) v.height else contentBottom
        val dy = if (distance < 1) 1f else distance.toFloat()
        // alpha delay：前 35% 纯位移，后 65% 淡出
        val delay = (removeDuration * FLY_OUT_FADE_START_FRACTION).toLong()
        // Raised Z draws the flying item above its siblings while it moves over them; the original
        // Z is restored when it ends.
        v.translationZ = FLY_OUT_TRANSLATION_Z
        val ty = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, v.translationY, v.translationY + dy)
            .setDuration(removeDuration)
        val fade = ObjectAnimator.ofFloat(v, View.ALPHA, v.alpha, 0f)
            .apply {
                startDelay = delay
                val d = removeDuration - delay
                duration = if (d < 0L) 0L else d
            }
        val set = AnimatorSet().apply {
            playTogether(ty, fade)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // Removed from the map before the reset, so endAnimation and endAnimations no
                    // longer cancel a set that has finished.
                    flyOutAnimators.remove(holder)
                    v.translationZ = originalZ
                    resetView(v)
                    runningRemovals.remove(holder)
                    dispatchRemoveFinished(holder)
                    dispatchFinishedWhenDone()
                }
            })
        }
        flyOutAnimators[holder] = set
        set.start()
    }

    private companion object {
        // alpha delay 占比
        const val FLY_OUT_FADE_START_FRACTION = 0.35f
        const val FLY_OUT_TRANSLATION_Z = 1000f
    }
}
