package com.dalveren.app.biz.chat.impl.ui.chat2

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dalveren.app.biz.chat.impl.domain.data.ChatMessageStore

/**
 * Item animator that fades in only newly sent messages whose trace id is pending for this
 * conversation; every other add, change, move and remove finishes at once with no animation.
 */
internal class ChatMessageItemAnimator(private val conversationId: Long, private val chatView: ChatViewHost) : SimpleItemAnimator() {
    /**
     * Keyed by item view so a recycled view's earlier fade is cancelled before a new one starts.
     */
    private val runningAnimators = HashMap<View, ValueAnimator>()
    /**
     * Guards against fading the same message twice when consecutive adds carry the same trace id.
     */
    private var lastTraceId: String? = null

    init {
        addDuration = 200
        removeDuration = 200
        supportsChangeAnimations = false
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        val view = holder.itemView
        val hostView = (chatView as ChatViewWrapper).view
        val adapterPosition = holder.bindingAdapterPosition
        val item = if (adapterPosition != RecyclerView.NO_POSITION) {
            hostView.let {
                val adapter: ChatAdapter = it.chatAdapter
                adapter.getItem(adapterPosition)
            }
        } else {
            null
        }
        val traceId = item?.parsedBusinessTrackingPayload?.traceId ?: ""
        // Add the fade in animation based on pendingTraceIds
        val shouldAnimateAdd = traceId.isNotEmpty() && traceId != lastTraceId && ChatMessageStore.instance.pendingTraceIds[conversationId]?.remove(traceId) == true
        if (shouldAnimateAdd) {
            lastTraceId = traceId
            view.let { v ->
                // Cancel previous animator if exists
                runningAnimators.remove(v)?.cancel()

                v.alpha = 0f
                val va = ValueAnimator.ofFloat(0f, 1f)
                va.duration = addDuration
                va.addUpdateListener(FadeInUpdateListener(v))
                va.addListener(FadeInAnimatorListener(v, this))
                runningAnimators[v] = va
                va.start()
            }
        } else if (!runningAnimators.containsKey(holder.itemView)) {
            view.alpha = 1f
        }
        // Reported finished immediately and false returned, so RecyclerView never waits on the
        // fade; the animator runs on its own.
        dispatchAddFinished(holder)
        return false
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder, preInfo: RecyclerView.ItemAnimator.ItemHolderInfo, postInfo: RecyclerView.ItemAnimator.ItemHolderInfo): Boolean {
        // When the holders differ, the old holder is marked as the old one of a change pair.
        dispatchChangeFinished(oldHolder, oldHolder !== newHolder)
        if (oldHolder !== newHolder) {
            dispatchChangeFinished(newHolder, false)
        }
        return false
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        dispatchMoveFinished(holder)
        return false
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        dispatchRemoveFinished(holder)
        return false
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder?, fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean {
        dispatchChangeFinished(oldHolder, oldHolder !== newHolder)
        if (newHolder != null && oldHolder !== newHolder) {
            dispatchChangeFinished(newHolder, false)
        }
        return false
    }

    // Every animation is reported finished when it is asked for, so none is pending and
    // RecyclerView sees none running; ending one only stops a view's fade at full alpha.
    override fun runPendingAnimations() {
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        runningAnimators.remove(item.itemView)?.cancel()
        item.itemView.alpha = 1f
    }

    override fun endAnimations() {
        for ((v, va) in runningAnimators) {
            va.cancel()
            v.alpha = 1f
        }
        runningAnimators.clear()
    }

    override fun isRunning(): Boolean = false
}
