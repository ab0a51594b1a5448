/*
 * Measures how a page fills with content. Draw and layout callbacks only schedule a frame. The
 * posted frame walks the decor view depth-first, and the first matching collector turns each
 * visible view into a node. Then, under the session's lock, the frame extends the sequence of
 * ever-larger nodes and adds a frame entry when coverage or node count has changed. A session runs
 * from newSession until end or unbind sets closed. bindActivity is what hooks the tree observers
 * and the registry entry.
 */
package com.dalveren.luban.common.lcp

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lcp.collectors.LcpDataCollector
import com.dalveren.luban.common.lcp.collectors.ViewTypeCollector
import com.dalveren.luban.common.utils.thread.ThreadUtils2
import com.dalveren.luban.threads.MainThreadPoster
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Follows the paint of one activity's page: it listens to the draws and layouts of the decor view
 * and, after each, walks the view tree with the session's collectors (one frame). The session keeps
 * the frames and, in [LcpSession.sequences], each content node that was larger than every node
 * painted before it; the last of them is the page's largest contentful paint. [end] closes the
 * session (user input, page exit) and hands it to [onEnd]. Works on the main thread.
 */
class LcpViewTreeListener(
    activity: Activity,
    private val monitor: CcmsApmConfig.LcpMonitor,
    private val onEnd: (LcpViewTreeListener, LcpSession, String) -> Unit,
) : ViewTreeObserver.OnDrawListener, ViewTreeObserver.OnGlobalLayoutListener, LcpDataSource {

    private val activityRef = WeakReference(activity)
    /**
     * The identity hash is the same key ColorFillValidator uses to find this listener in
     * LcpListenerRegistry.
     */
    val key: Int = System.identityHashCode(activity)

    /** The open session, or the last one once it has ended. */
    var session: LcpSession? = null
        private set
    private var startTime = 0L
    /**
     * Starts true, so no frame is taken until newSession opens a session; end and unbind set it
     * again.
     */
    private var closed = true
    /**
     * True while a frame is posted but has not run, so a burst of draws and layouts costs a single
     * walk.
     */
    private var pending = false
    /**
     * Incremented once per frame and never reset, even across sessions; a walk stops as soon as it
     * no longer matches the id it started with.
     */
    private var frameId = 0L
    /**
     * Weak keys record which EditText views already have a watcher without keeping those views
     * alive.
     */
    private val watched = WeakHashMap<EditText, Boolean>()

    /** Starts a new session of this page, measured from [start] (uptime ms). */
    fun newSession(start: Long): LcpSession {
        // getDuration measures from this start.
        startTime = start
        closed = false
        return LcpSession(this).also { session = it }
    }

    override fun onGlobalLayout() = schedule()

    override fun onDraw() = schedule()

    /** One frame after the current draw or layout, at most one pending. */
    private fun schedule() {
        if (closed || pending) return
        pending = true
        MainThreadPoster.post {
            // Cleared before the walk, so a draw during the walk can schedule the next frame.
            pending = false
            collectFrame(false)
        }
    }

    /** Walks the page now and records the frame in the open session. */
    fun collectFrame(isClosing: Boolean) {
        val current = session ?: return
        // Once the session is closed it keeps its frames unchanged; end takes its closing frame
        // before it sets closed.
        if (closed) return
        // visit compares against this new id, so any walk begun for an older id stops.
        frameId++
        @Suppress("UNCHECKED_CAST")
        recordFrames(
            frameId,
            current.collectors as MutableList<Any?>,
            current.sequences as MutableList<Any?>,
            current.frames as MutableList<Any?>,
            isClosing,
        )
    }

    /** Ends the open session for [reason] with one last frame; on the main thread. */
    fun end(reason: String) {
        val run = {
            val current = session
            if (!closed && current != null) {
                // Must run before closed is set, because collectFrame returns at once on a closed
                // session.
                collectFrame(true)
                closed = true
                // Only the first end of a session reaches onEnd; later calls find closed already
                // set.
                onEnd(this, current, reason)
            }
        }
        // When called off the main thread, the end is posted, and the session and closed are
        // checked when it runs, not now.
        if (ThreadUtils2.isMainThread) run() else MainThreadPoster.post(run)
    }

    override fun recordFrames(
        interactionId: Long,
        collectorList: MutableList<Any?>,
        sequenceList: MutableList<Any?>,
        frameList: MutableList<Any?>,
        isClosing: Boolean,
    ) {
        // No frame is taken while the activity is gone, its decor view does not exist yet, or the
        // decor view has no size.
        val decor = activityRef.get()?.window?.peekDecorView() ?: return
        val window = Rect(0, 0, decor.width, decor.height)
        if (window.isEmpty) return
        val time = SystemClock.uptimeMillis()
        val nodes = ArrayList<LcpNode>()
        // A walk cut short records nothing, not even a partial frame.
        if (!visit(decor, interactionId, window, collectorList, nodes, time)) return
        val windowArea = window.width().toLong() * window.height()
        val covered = when {
            nodes.isEmpty() -> 0L
            // With calOverlappingArea on, RectangleAreaCalculator gets every node rect as [left,
            // top, right, bottom]; otherwise the areas are summed, so overlapping nodes count more
            // than once.
            monitor.calOverlappingArea -> RectangleAreaCalculator.computeArea(
                ArrayList(nodes.map { intArrayOf(it.rect.left, it.rect.top, it.rect.right, it.rect.bottom) }),
            ).toLong()
            else -> nodes.sumOf { it.area }
        }
        // Capped at the window area, so a sum over overlapping nodes cannot exceed 10000. For
        // example, a 1080×2400 window has area 2592000, and covered 1296000 gives 5000.
        val areaRate = (minOf(covered, windowArea) * 10000 / windowArea).toInt()
        // Updates the lists under the session's lock; with no session, the frame is dropped.
        synchronized(session ?: return) {
            val largest = nodes.maxByOrNull { it.area }
            val last = sequenceList.lastOrNull() as LcpNode?
            if (largest != null && (last == null || largest.area > last.area)) sequenceList.add(largest)
            val lastFrame = frameList.lastOrNull() as LcpNode?
            val changed = lastFrame == null || lastFrame.areaRate != areaRate || lastFrame.children.size != nodes.size
            // A sequenceMaxCount of 0 or less means no cap. Otherwise frames stop being added at
            // the cap, while the sequence keeps growing.
            if (changed && (monitor.sequenceMaxCount <= 0 || frameList.size < monitor.sequenceMaxCount)) {
                frameList.add(LcpNode("frame", window, covered, time, areaRate, nodes))
            }
        }
    }

    /** Visits [view] and its children; false once the walk must stop. */
    private fun visit(
        view: View,
        id: Long,
        window: Rect,
        collectors: List<Any?>,
        out: MutableList<LcpNode>,
        time: Long,
    ): Boolean {
        // An invisible view is skipped with its whole subtree, but the walk goes on.
        if (view.visibility != View.VISIBLE) return true
        val rect = Rect()
        // False means no part of the view is on screen, so its subtree is skipped the same way.
        if (!view.getGlobalVisibleRect(rect)) return true
        // isCenter is whether the view meets the window rect; isCurrentFrame is whether no newer
        // frame has begun.
        when (computeStatus(Rect.intersects(rect, window), id == frameId)) {
            VisitResult.STOP -> return false
            VisitResult.SKIP -> return true
            VisitResult.CONTINUE -> {}
        }
        // put returns null only the first time a view is seen, so each EditText gets one watcher,
        // and only while the activity is alive.
        if (view is EditText && monitor.listenEditTextChanged && watched.put(view, true) == null) {
            activityRef.get()?.let { view.addTextChangedListener(LcpEditTextWatcher(WeakReference(it))) }
        }
        // Collectors are tried in order and the first node wins, so each view is counted at most
        // once.
        for (collector in collectors) {
            val node = (collector as LcpDataCollector).collect(view, rect, time)
            if (node != null) {
                out.add(node)
                break
            }
        }
        // Children are visited even when their parent was content, so nested content adds nodes of
        // its own.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                // A false from any child ends the whole walk through every level of the recursion.
                if (!visit(view.getChildAt(i), id, window, collectors, out, time)) return false
            }
        }
        return true
    }

    /**
     * Uptime ms since the start given to newSession; before any session, startTime is 0.
     */
    override fun getDuration(): Long = SystemClock.uptimeMillis() - startTime

    /** Stops the walk of a closed session or an old frame; skips views outside the window. */
    override fun computeStatus(isCenter: Boolean, isCurrentFrame: Boolean): VisitResult = when {
        closed || !isCurrentFrame -> VisitResult.STOP
        !isCenter -> VisitResult.SKIP
        else -> VisitResult.CONTINUE
    }

    /**
     * Image views are always collected; text, video and web views are collected only when the
     * monitor enables them. visit tries the collectors in this order.
     */
    override fun getCollectors(): List<LcpDataCollector> = listOfNotNull(
        ViewTypeCollector.IMAGE,
        ViewTypeCollector.TEXT.takeIf { monitor.collectTextView },
        ViewTypeCollector.VIDEO.takeIf { monitor.collectVideoView },
        ViewTypeCollector.WEB.takeIf { monitor.collectWebView },
    )

    /** No overlay: the debug window draws none here. */
    override fun createOverlayView(activity: Activity): View? = null

    /**
     * Registers this listener for [activity] and, once the activity's current lifecycle call is
     * over (its content set), listens to the draws and layouts of its decor view.
     */
    override fun bindActivity(activity: Activity) {
        // Replaces any listener already registered under this activity's key.
        synchronized(LcpListenerRegistry.listeners) { LcpListenerRegistry.listeners[key] = this }
        // Posted, so the observers are added after the current main-thread work; the unbound check
        // covers an unbind that runs first.
        MainThreadPoster.post {
            if (!unbound) {
                GlobalLayoutReregister(activity, this).run()
                DrawListenerReregister(activity, this).run()
            }
        }
    }

    /**
     * Set only by unbind; a posted bind that finds it set adds no observers.
     */
    private var unbound = false

    /** Stops listening to the activity (its page is gone) and unregisters this listener. */
    fun unbind() {
        // Setting closed first stops new frames, even when the observers below cannot be removed.
        closed = true
        unbound = true
        synchronized(LcpListenerRegistry.listeners) {
            // Removes the entry only if it is still this listener, so a newer listener registered
            // for the same activity stays.
            if (LcpListenerRegistry.listeners[key] === this) LcpListenerRegistry.listeners.remove(key)
        }
        // Once the activity has been collected, no observers are removed here.
        val activity = activityRef.get() ?: return
        GlobalLayoutUnregister(activity, this).run()
        DrawListenerUnregister(activity, this).run()
    }
}
