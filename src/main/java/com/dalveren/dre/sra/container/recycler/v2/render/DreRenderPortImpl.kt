package com.dalveren.dre.sra.container.recycler.v2.render

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerPreparedArtifactStore
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerVNodeReusePolicy
import com.dalveren.dre.sra.container.recycler.v2.json.SraRecyclerJsonCopier
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.PrepareMode
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.DRELayout
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.task.ItemTaskManager
import com.dalveren.leego.renderv3.view.ItemContainer
import com.dalveren.vn.R
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

internal class DreRenderPortImpl(
    private val vafContext: VafContext,
    private val parkedRootCapacity: Int = 60,
    private val yogaLayoutSizeOf: (DREViewBase) -> YogaLayoutSize? = DreRenderPortImplClosure,
    private val releaseTaskRoot: (String, DREViewBase) -> Unit = { taskKey, _ ->
        vafContext.taskManager?.clearPreCalculatedByKey(taskKey)
    },
) : DreRenderPort {

    data class BoundRoot(
        val taskKey: String,
        val root: DREViewBase,
        val token: CellPrepareToken?,
        val reuse: SraRecyclerVNodeReusePolicy.Decision,
    )

    data class ParkedRoot(
        val token: CellPrepareToken,
        val taskKey: String,
        val root: DREViewBase,
    )

    data class ResolvedRoot(
        val taskKey: String,
        val root: DREViewBase,
        val fromParked: Boolean = false,
    )

    private val preparedArtifacts = SraRecyclerPreparedArtifactStore()
    private val boundRoots = IdentityHashMap<ItemContainer, BoundRoot>()
    private val boundTaskKeys = ConcurrentHashMap.newKeySet<String>()

    // Reference counts of installs in progress per task key.
    private val installingTaskKeyCounts = HashMap<String, Int>()
    private val deferredReleaseTaskKeys = hashSetOf<String>()

    // Access-ordered, so capacity eviction drops the least recently used parked root first.
    private val parkedRoots = LinkedHashMap<CellPrepareToken, ParkedRoot>(16, 0.75f, true)
    private val parkedTaskKeys = ConcurrentHashMap.newKeySet<String>()
    private val boundTokens = hashSetOf<CellPrepareToken>()
    private val installingTokens = hashSetOf<CellPrepareToken>()
    private val invalidatedBoundTokens = hashSetOf<CellPrepareToken>()
    private val pendingReleaseTokens = hashSetOf<CellPrepareToken>()
    private val mainHandler by lazy {
        Handler(
            Looper.getMainLooper(),
        )
    }

    private val installingTaskKeys: Set<String>
        get() = installingTaskKeyCounts.keys

    override fun createContainer(context: Context): ItemContainer =
        ItemContainer(vafContext.forViewConstruction()).apply {
            useNativeHeight = true
        }

    // Withdraws everything prepared for one token. Bound or installing roots are only marked
    // invalidated, so recycleForReuse later fully recycles them instead of parking them.
    override fun invalidatePrepared(token: CellPrepareToken) {
        val parkedToRelease =
            synchronized(parkedRoots) {
                if (token in boundTokens || token in installingTokens) {
                    invalidatedBoundTokens += token
                }
                val parked = parkedRoots.remove(token)
                if (parked != null) {
                    parkedTaskKeys.remove(parked.taskKey)
                }
                val artifactTaskKey = preparedArtifacts.invalidate(token)
                // When the artifact shares the parked root's task key, the parked release below
                // handles it, so the key is not cleared twice.
                if (artifactTaskKey != parked?.taskKey) {
                    clearTaskIfUnownedLocked(artifactTaskKey)
                }
                parked?.also {
                    pendingReleaseTokens += it.token
                }
            }
        parkedToRelease?.let { releaseParkedAsync(it, "invalidated") }
    }

    override fun prepareYoga(
        item: SraRecyclerModel.RenderItem,
        availableWidthPx: Int,
        token: CellPrepareToken?,
    ): DrePrepareResult = prepareYogaInternal(item, availableWidthPx, token, null)

    override fun prepareYogaWithSeed(
        item: SraRecyclerModel.RenderItem,
        availableWidthPx: Int,
        token: CellPrepareToken,
        seedData: JSONObject,
    ): DrePrepareResult = prepareYogaInternal(item, availableWidthPx, token, seedData)

    private fun prepareYogaInternal(
        item: SraRecyclerModel.RenderItem,
        availableWidthPx: Int,
        token: CellPrepareToken?,
        seedData: JSONObject?,
    ): DrePrepareResult {
        // The task is recorded before the early returns, so even a pending prepare leaves a trace
        // for later invalidation.
        token?.let(preparedArtifacts::recordTask)
        // A zero or negative width cannot be laid out; the caller gets Pending and may retry once
        // a width is known.
        if (availableWidthPx <= 0) {
            return DrePrepareResult.Pending(DrePrepareResult.PendingReason.NON_POSITIVE_WIDTH)
        }
        val taskManager = vafContext.taskManager
            ?: return DrePrepareResult.Pending(DrePrepareResult.PendingReason.TASK_MANAGER_UNAVAILABLE)
        // Tokened prepares use a per-token task key; untokened ones share the item's stable key.
        val taskKey = token?.let { SraRecyclerPreparedArtifactStore.preparedTaskKey(it) } ?: item.stableKey

        var root = taskManager.getBindViewBase(taskKey)
        if (root == null) {
            // A seed is used as given; otherwise the item's raw data is deep-copied before it is
            // handed to the template.
            val data = seedData ?: SraRecyclerJsonCopier.deepCopy(item.raw)
            taskManager.prepareViewWithData(
                item.templateType,
                data,
                ViewGroup.LayoutParams(availableWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT),
                vafContext,
                taskKey,
                token != null,
            )
            root = taskManager.getBindViewBase(taskKey)
        }

        // A root that is finally gone resolves to empty at the available width instead of being
        // measured.
        val result = if (root != null && root.isFinallyGone) {
            DrePrepareResult.ResolvedEmpty(availableWidthPx)
        } else {
            val size = root?.let(yogaLayoutSizeOf)
            classifyDrePrepareResult(root != null, size?.widthPx, size?.heightPx)
        }

        val measurement = result.resolvedMeasurementOrNull()
        // Only tokened prepares that produced a root are registered, so bind can later consume
        // them by token.
        if (token != null && root != null) {
            preparedArtifacts.register(
                SraRecyclerPreparedArtifactStore.PreparedArtifact(
                    token = token,
                    preparedTaskKey = taskKey,
                    root = root,
                    measurement = measurement,
                ),
            )
        }
        return result
    }

    override fun bind(
        container: ItemContainer,
        item: SraRecyclerModel.RenderItem,
        layoutParams: ViewGroup.LayoutParams,
        token: CellPrepareToken?,
        reusePrepared: Boolean,
    ): DreYogaMeasurement? {
        container.setTag(R.id.DRE_ITEM_KEY, item.stableKey)
        val taskKey = token?.let { SraRecyclerPreparedArtifactStore.preparedTaskKey(it) } ?: item.stableKey
        // The task key is protected for the whole resolve-and-install, so a concurrent
        // invalidation defers its clear instead of releasing a root in use.
        beginInstalling(taskKey, token)
        val measurement = try {
            val resolved = resolveRoot(
                item,
                layoutParams,
                token,
                reusePrepared = reusePrepared,
                takeParkedRoot = true,
            )
            if (resolved == null) {
                null
            } else {
                val installed = try {
                    installRoot(container, resolved, item, token)
                } catch (throwable: Throwable) {
                    // A parked root that failed to install belongs to no ledger any more, so it is
                    // reset and its takeParked protection released here before rethrowing.
                    if (resolved.fromParked) {
                        releaseOrphanedParkedRoot(resolved)
                    }
                    throw throwable
                }
                // A parked root was protected twice, once by beginInstalling and once by
                // takeParked. This drops the takeParked share; endInstalling below drops the
                // other.
                if (resolved.fromParked) {
                    synchronized(parkedRoots) {
                        unprotectInstallingLocked(resolved.taskKey)
                    }
                }
                installed
            }
        } catch (throwable: Throwable) {
            endInstalling(taskKey, token)
            clearTaskIfUnowned(taskKey)
            throw throwable
        }
        endInstalling(taskKey, token)
        // With no root resolved, the key has no owner and may be cleared now.
        if (measurement == null) {
            clearTaskIfUnowned(taskKey)
        }
        return measurement
    }

    override fun replaceBoundRoot(
        container: ItemContainer,
        item: SraRecyclerModel.RenderItem,
        layoutParams: ViewGroup.LayoutParams,
        newerCommittedToken: CellPrepareToken,
        reusePrepared: Boolean,
    ): DreYogaMeasurement? {
        require(newerCommittedToken.mode == PrepareMode.REPREPARE)
        // Both main-thread checks and field checks run before any state changes, so a mismatched
        // token fails without touching the ledgers.
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "Live VNode updates must commit on main"
        }
        require(
            newerCommittedToken.dreKey == item.stableKey &&
                newerCommittedToken.templateType == item.templateType &&
                newerCommittedToken.contentHash == item.contentHash &&
                newerCommittedToken.layoutHash == item.layoutHash,
        ) { "Live VNode commit token must match the item" }
        val oldBound = boundRoots[container]
        if (oldBound == null) {
            return bind(container, item, layoutParams, newerCommittedToken, reusePrepared)
        }
        // A commit older than the bound one is dropped and its prepared artifacts are withdrawn;
        // the caller gets null and the live root stays as is.
        if (isOlderCommit(newerCommittedToken, oldBound.token)) {
            invalidatePrepared(newerCommittedToken)
            return null
        }
        // Re-committing the bound token reinstalls nothing; only the current measurement is
        // reported.
        if (newerCommittedToken == oldBound.token) {
            return boundMeasurementOf(oldBound.root)
        }

        container.setTag(R.id.DRE_ITEM_KEY, item.stableKey)
        val taskKey = SraRecyclerPreparedArtifactStore.preparedTaskKey(newerCommittedToken)
        beginInstalling(taskKey, newerCommittedToken)
        val measurement = try {
            val newer = resolveRoot(
                item,
                layoutParams,
                newerCommittedToken,
                reusePrepared = reusePrepared,
            )
            if (newer == null) {
                null
            } else if (canUpdateLiveRoot(oldBound, newer.root, item, newerCommittedToken)) {
                // The live root stays installed and keeps its old task key; only its width, data
                // and layout are refreshed.
                val root = oldBound.root
                // Update the live root in place with the committed width and fresh data.
                root.setExternalLayoutParams(
                    newerCommittedToken.cellWidthSpecPx,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                root.setVDataSync(SraRecyclerJsonCopier.deepCopy(item.raw), false)
                root.bindTranslateAndCalculateSync()
                val installed = installRoot(
                    container = container,
                    resolved = ResolvedRoot(oldBound.taskKey, root),
                    item = item,
                    committedToken = newerCommittedToken,
                )
                // The root prepared under the newer key is not installed, so it is reset and its
                // task cleared once no ledger owns the key.
                if (newer.root !== root) {
                    runCatching { newer.root.reset(true) }
                    clearTaskIfUnowned(newer.taskKey)
                }
                installed
            } else {
                // State transfer is best effort; a failure here does not stop the newer root from
                // being installed.
                runCatching {
                    SraRecyclerNodeStateTransferDispatcher.copyNodeState(newer.root, oldBound.root)
                }
                val installed = installRoot(container, newer, item, newerCommittedToken)
                // The old root is released only when it differs from the newer one.
                DreBoundRootReplacementReleaser.releaseIfReplaced(
                    previousToken = oldBound.taskKey,
                    previousRoot = oldBound.root,
                    currentToken = newer.taskKey,
                    currentRoot = newer.root,
                    releasePreviousToken = releaseTaskRoot,
                )
                installed
            }
        } catch (throwable: Throwable) {
            endInstalling(taskKey, newerCommittedToken)
            clearTaskIfUnowned(taskKey)
            throw throwable
        }
        endInstalling(taskKey, newerCommittedToken)
        if (measurement == null) {
            clearTaskIfUnowned(taskKey)
        }
        return measurement
    }

    override fun boundDreRoot(container: ItemContainer): DREViewBase? =
        boundRoots[container]?.root

    // A capacity of zero or less turns parking off. Untokened roots cannot be parked, because
    // parked roots are looked up by token.
    override fun recycleForReuse(container: ItemContainer) {
        if (parkedRootCapacity <= 0) {
            recycle(container)
            return
        }
        val bound = boundRoots[container]
        val token = bound?.token
        if (bound == null || token == null) {
            recycle(container)
            return
        }

        // A soft reset is used here, so the root keeps enough state to be reinstalled from the
        // park.
        runCatching { bound.root.reset(false) }
        val released = mutableListOf<ParkedRoot>()
        val shouldFullyRecycle =
            synchronized(parkedRoots) {
                val invalidated = token in invalidatedBoundTokens
                boundTokens.remove(token)
                invalidatedBoundTokens -= token
                if (invalidated) {
                    // Invalidated roots are not parked; they are fully recycled outside the lock.
                    true
                } else {
                    val previous = parkedRoots.put(
                        token,
                        ParkedRoot(token, bound.taskKey, bound.root),
                    )
                    // A replaced entry with the same task key is the same prepared task and is not
                    // released. Only a different key is handed to the release.
                    if (previous != null && previous.taskKey != bound.taskKey) {
                        parkedTaskKeys.remove(previous.taskKey)
                        released.add(previous)
                    }
                    parkedTaskKeys.add(bound.taskKey)
                    boundRoots.remove(container)
                    boundTaskKeys.remove(bound.taskKey)

                    // Iteration follows access order, so eviction starts from the least recently
                    // parked or taken entry until the size is back within capacity.
                    val iterator = parkedRoots.entries.iterator()
                    while (parkedRoots.size > parkedRootCapacity && iterator.hasNext()) {
                        val oldest = iterator.next().value
                        iterator.remove()
                        parkedTaskKeys.remove(oldest.taskKey)
                        released.add(oldest)
                    }
                    false
                }
            }
        if (shouldFullyRecycle) {
            recycle(container)
        } else {
            released.forEach { releaseParkedAsync(it, "capacity") }
        }
    }

    // Hard recycle: the native tree is detached first, then the bound entry, its token and its
    // precalculated task are dropped.
    override fun recycle(container: ItemContainer) {
        container.removeAllViews()
        container.viewBase = null
        val bound = boundRoots.remove(container) ?: return
        boundTaskKeys.remove(bound.taskKey)
        untrackBoundToken(bound.token)
        runCatching { bound.root.reset(true) }
        vafContext.taskManager?.clearPreCalculatedByKey(bound.taskKey)
    }

    // Ledgers are emptied under the lock first, so the releases and clears below do not find stale
    // owners. Install counts are reset last.
    override fun clearPrepared() {
        val taskManager = vafContext.taskManager
        val parked: List<ParkedRoot>
        synchronized(parkedRoots) {
            boundTokens.clear()
            installingTokens.clear()
            invalidatedBoundTokens.clear()
            pendingReleaseTokens.clear()
            parked = parkedRoots.values.toList()
            parkedRoots.clear()
            parkedTaskKeys.clear()
        }
        parked.forEach { releaseParkedAsync(it, "cleared") }
        preparedArtifacts.clear().forEach(::clearTaskIfUnowned)
        boundRoots.entries.toList().forEach { (container, bound) ->
            container.removeAllViews()
            container.viewBase = null
            runCatching { bound.root.reset(true) }
            taskManager?.clearPreCalculatedByKey(bound.taskKey)
        }
        boundRoots.clear()
        boundTaskKeys.clear()
        synchronized(parkedRoots) {
            installingTaskKeyCounts.clear()
            deferredReleaseTaskKeys.clear()
        }
    }

    private fun beginInstalling(taskKey: String, token: CellPrepareToken?) {
        synchronized(parkedRoots) {
            protectInstallingLocked(taskKey)
            if (token != null) {
                installingTokens += token
            }
        }
    }

    private fun endInstalling(taskKey: String, token: CellPrepareToken?) {
        synchronized(parkedRoots) {
            unprotectInstallingLocked(taskKey)
            if (token != null) {
                installingTokens -= token
                if (token !in boundTokens) {
                    invalidatedBoundTokens -= token
                }
            }
        }
    }

    private fun protectInstallingLocked(taskKey: String) {
        installingTaskKeyCounts[taskKey] = (installingTaskKeyCounts[taskKey] ?: 0) + 1
    }

    // Counts are per task key, so nested or concurrent installs of the same key all must end
    // before a deferred clear runs. An unknown key is ignored.
    private fun unprotectInstallingLocked(taskKey: String) {
        val count = installingTaskKeyCounts[taskKey] ?: return
        val remaining = count - 1
        if (remaining > 0) {
            installingTaskKeyCounts[taskKey] = remaining
            return
        }
        installingTaskKeyCounts.remove(taskKey)
        if (deferredReleaseTaskKeys.remove(taskKey)) {
            clearTaskIfUnownedLocked(taskKey)
        }
    }

    private fun clearTaskIfUnowned(taskKey: String) {
        synchronized(parkedRoots) {
            clearTaskIfUnownedLocked(taskKey)
        }
    }

    // A task key is cleared only when no parked, bound or installing entry owns it. While an
    // install holds the key, the clear is deferred until the last install ends.
    private fun clearTaskIfUnownedLocked(taskKey: String) {
        if (taskKey in parkedTaskKeys || taskKey in boundTaskKeys) {
            return
        }
        if (taskKey in installingTaskKeys) {
            deferredReleaseTaskKeys += taskKey
            return
        }
        vafContext.taskManager?.clearPreCalculatedByKey(taskKey)
    }

    private fun resolveRoot(
        item: SraRecyclerModel.RenderItem,
        layoutParams: ViewGroup.LayoutParams,
        token: CellPrepareToken?,
        reusePrepared: Boolean,
        takeParkedRoot: Boolean = false,
    ): ResolvedRoot? {
        val taskManager = vafContext.taskManager ?: return null

        if (takeParkedRoot && token != null) {
            takeParked(token, taskManager)?.let {
                return ResolvedRoot(it.taskKey, it.root, fromParked = true)
            }
        }

        // Tokened roots are tried in this order: already bound in the task manager, consumed from
        // the task manager, then the consumed artifact's root. A fresh prepare is the last resort.
        token?.let(preparedArtifacts::recordTask)
        var key = token?.let { SraRecyclerPreparedArtifactStore.preparedTaskKey(it) } ?: item.stableKey
        val artifact = token?.let(preparedArtifacts::consume)
        // The artifact's own task key wins over the one derived from the token.
        artifact?.preparedTaskKey?.let { key = it }

        var root = taskManager.getBindViewBase(key)
        if (root == null) {
            root = taskManager.consumeByKey(key) ?: artifact?.root
        }

        if (root == null) {
            val data = SraRecyclerJsonCopier.deepCopy(item.raw)
            taskManager.prepareViewWithData(
                item.templateType,
                data,
                layoutParams,
                vafContext,
                key,
                true,
            )
            root = taskManager.getBindViewBase(key)
                ?: taskManager.consumeByKey(key)
        }
        return root?.let { ResolvedRoot(key, it) }
    }

    private fun attach(
        container: ItemContainer,
        root: DREViewBase,
    ): DreYogaMeasurement {
        // An empty container always gets a new native tree; a filled one is reused only when it
        // already holds this root's native view.
        if (container.innerView == null) {
            createNativeTree(container, root)
        } else if (!reuseContainerTree(container, root)) {
            createNativeTree(container, root)
        }
        return boundMeasurementOf(root)
    }

    private fun boundMeasurementOf(root: DREViewBase): DreYogaMeasurement =
        if (root.isFinallyGone) {
            DreYogaMeasurement(0, 0)
        } else {
            DreYogaMeasurement(root.comMeasuredWidth, root.comMeasuredHeight)
        }

    // A cached native view for the same view type is swapped in when the root has none, and the
    // cached holder is returned to the view manager.
    private fun createNativeTree(container: ItemContainer, root: DREViewBase) {
        val viewManager = vafContext.viewManager
        // Borrow a cached native view when the root has none yet.
        val cached = if (root.nativeView == null) {
            viewManager?.getCachedNodeWithView(root.viewTypeOrItemCardType)
        } else {
            null
        }
        if (cached != null) {
            root.swapNativeView(cached)
            viewManager?.recycle(cached, true)
        }
        val view = vafContext.containerService.prepareContainerForViewBase(root)
        root.updateViewForSubTree()
        container.innerView = view
        container.viewBase = root
    }

    private fun installRoot(
        container: ItemContainer,
        resolved: ResolvedRoot,
        item: SraRecyclerModel.RenderItem,
        committedToken: CellPrepareToken?,
    ): DreYogaMeasurement {
        val measurement = attach(container, resolved.root)
        unparkTaskKey(resolved.taskKey)
        // Installing drops any parked entry for the key first, so one task key is never both
        // parked and bound.
        val previous = boundRoots.put(
            container,
            BoundRoot(
                resolved.taskKey,
                resolved.root,
                committedToken,
                SraRecyclerVNodeReusePolicy.resolve(item),
            ),
        )
        trackBoundToken(previous?.token, committedToken)
        boundTaskKeys += resolved.taskKey
        // The previous key loses bound ownership only when it differs from the new one.
        if (previous != null && previous.taskKey != resolved.taskKey) {
            boundTaskKeys.remove(previous.taskKey)
        }
        return measurement
    }

    private fun isOlderCommit(token: CellPrepareToken, current: CellPrepareToken?): Boolean {
        // Tokens from another recycler instance, or a bound root without a token, are never
        // treated as older.
        if (current == null || token.work.recyclerInstanceId != current.work.recyclerInstanceId) {
            return false
        }
        val work = token.work
        val currentWork = current.work
        // Lexicographic order: processor generation first, then session epoch, then source
        // version, then mutation id. Each field only breaks ties of the ones before it.
        return when {
            work.cmdProcessorGeneration != currentWork.cmdProcessorGeneration ->
                work.cmdProcessorGeneration < currentWork.cmdProcessorGeneration
            work.sessionEpoch != currentWork.sessionEpoch ->
                work.sessionEpoch < currentWork.sessionEpoch
            work.sourceVersion != currentWork.sourceVersion ->
                work.sourceVersion < currentWork.sourceVersion
            else -> work.mutationId < currentWork.mutationId
        }
    }

    private fun releaseOrphanedParkedRoot(resolved: ResolvedRoot) {
        runCatching { resolved.root.reset(true) }
        synchronized(parkedRoots) {
            unprotectInstallingLocked(resolved.taskKey)
            clearTaskIfUnownedLocked(resolved.taskKey)
        }
    }

    private fun takeParked(
        token: CellPrepareToken,
        taskManager: ItemTaskManager,
    ): ParkedRoot? {
        // The task key is protected while still under the lock. This keeps a concurrent clear from
        // releasing the root between removal from the park and the ownership check below.
        val parked = synchronized(parkedRoots) {
            parkedRoots.remove(token)?.also { parked ->
                parkedTaskKeys.remove(parked.taskKey)
                protectInstallingLocked(parked.taskKey)
            }
        } ?: return null
        // The task manager must still bind this exact root, compared by identity. Otherwise the
        // parked entry is stale: its protection is dropped and the caller prepares a fresh root.
        val installed = taskManager.getBindViewBase(parked.taskKey) === parked.root
        if (installed) return parked
        synchronized(parkedRoots) { unprotectInstallingLocked(parked.taskKey) }
        return null
    }

    // The token is marked pending before the release is scheduled. If the same token is bound
    // again before the release runs, trackBoundToken marks it invalidated, so it is not parked
    // again later.
    private fun releaseParkedAsync(parked: ParkedRoot, reason: String) {
        synchronized(parkedRoots) {
            pendingReleaseTokens += parked.token
        }
        val task = Runnable {
            synchronized(parkedRoots) {
                releaseParkedLocked(parked, reason)
            }
        }
        // On the main thread the release runs at once; otherwise it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    // Ownership is checked again when the release actually runs, because the key may have been
    // parked, bound or installed again since it was scheduled.
    private fun releaseParkedLocked(parked: ParkedRoot, reason: String) {
        pendingReleaseTokens -= parked.token
        // Release only when no ledger owns the task key any more.
        if (
            parked.taskKey !in parkedTaskKeys &&
            shouldReleasePreparedTask(parked.taskKey, boundTaskKeys, installingTaskKeys)
        ) {
            runCatching { parked.root.reset(true) }
            vafContext.taskManager?.clearPreCalculatedByKey(parked.taskKey)
            deferredReleaseTaskKeys -= parked.taskKey
        }
    }

    // Same protect-and-release pattern as bind: on failure the key is released, and a clear that
    // was deferred meanwhile runs.
    private fun <T> whileInstalling(taskKey: String, token: CellPrepareToken? = null, block: () -> T): T {
        beginInstalling(taskKey, token)
        val value = try {
            block()
        } catch (throwable: Throwable) {
            endInstalling(taskKey, token)
            clearTaskIfUnowned(taskKey)
            throw throwable
        }
        endInstalling(taskKey, token)
        return value
    }

    private fun trackBoundToken(previous: CellPrepareToken?, next: CellPrepareToken?) {
        synchronized(parkedRoots) {
            if (previous != null && previous != next) {
                boundTokens -= previous
                invalidatedBoundTokens -= previous
            }
            if (next != null) {
                boundTokens += next
                // A token whose parked root is still waiting to be released is bound as
                // invalidated, so it is not parked again.
                if (next in pendingReleaseTokens) {
                    invalidatedBoundTokens += next
                }
            }
        }
    }

    private fun untrackBoundToken(token: CellPrepareToken?) {
        if (token == null) return
        synchronized(parkedRoots) {
            boundTokens -= token
            invalidatedBoundTokens -= token
        }
    }

    private fun canUpdateLiveRoot(
        bound: BoundRoot,
        fresh: DREViewBase,
        item: SraRecyclerModel.RenderItem,
        committed: CellPrepareToken,
    ): Boolean {
        // Only a previously committed root can be updated in place. Both the reuse policy and the
        // token's reuse key must agree, and the node trees must match in shape.
        val previous = bound.token ?: return false
        val freshReuse = SraRecyclerVNodeReusePolicy.resolve(item)
        return previous.dreKey == committed.dreKey &&
            previous.templateType == committed.templateType &&
            previous.work.recyclerInstanceId == committed.work.recyclerInstanceId &&
            previous.work.cmdProcessorGeneration == committed.work.cmdProcessorGeneration &&
            previous.work.sessionEpoch == committed.work.sessionEpoch &&
            bound.reuse.reusable &&
            freshReuse.reusable &&
            bound.reuse.key == freshReuse.key &&
            previous.vnodeReuseKey == committed.vnodeReuseKey &&
            compatibleTree(bound.root, fresh)
    }

    private fun reuseContainerTree(container: ItemContainer, root: DREViewBase): Boolean {
        // If the root's native view still sits in another container, that container lets go of the
        // root, so two containers never claim it.
        val previousHolder = root.nativeView?.parent as? ItemContainer
        if (previousHolder != null && previousHolder !== container && previousHolder.viewBase === root) {
            previousHolder.viewBase = null
        }

        container.updateViewBase(root)
        if (root.nativeView != null && container.innerView === root.nativeView) {
            return true
        }

        container.removeAllViews()
        container.viewBase = null
        return false
    }

    // Trees match when class and node path agree at every node. Non-layout nodes count as having
    // no children.
    private fun compatibleTree(left: DREViewBase, right: DREViewBase): Boolean {
        if (left.javaClass != right.javaClass || left.nodePath != right.nodePath) {
            return false
        }
        val leftLayout = left as? DRELayout
        val rightLayout = right as? DRELayout
        val leftChildren = leftLayout?.getSubViews().orEmpty()
        val rightChildren = rightLayout?.getSubViews().orEmpty()
        return leftChildren.size == rightChildren.size &&
            leftChildren.indices.all { compatibleTree(leftChildren[it], rightChildren[it]) }
    }

    // Drop parked entries whose task key is now bound.
    private fun unparkTaskKey(taskKey: String) {
        // The lock-free check on the concurrent set skips the lock in the common case where the
        // key is not parked.
        if (taskKey !in parkedTaskKeys) return
        synchronized(parkedRoots) {
            parkedRoots.entries.removeIf { entry ->
                @Suppress("UNCHECKED_CAST")
                val parked = (entry as MutableMap.MutableEntry<Any?, ParkedRoot>).value
                parked.taskKey == taskKey
            }
            parkedTaskKeys.remove(taskKey)
        }
    }

    // Withdraws bound, installing and parked state whose token belongs to the given work.
    override fun invalidatePrepared(token: WorkToken) {
        val parkedToRelease =
            synchronized(parkedRoots) {
                boundTokens.filterTo(mutableListOf()) { it.work == token }
                    .also { invalidatedBoundTokens += it }
                installingTokens.filterTo(mutableListOf()) { it.work == token }
                    .also { invalidatedBoundTokens += it }
                val parked = parkedRoots.filterKeys { it.work == token }.values.toList()
                parked.forEach { root ->
                    parkedRoots.remove(root.token)
                    parkedTaskKeys.remove(root.taskKey)
                    pendingReleaseTokens += root.token
                }
                val parkedTaskKeys = parked.mapTo(hashSetOf()) { it.taskKey }
                preparedArtifacts.invalidate(token).forEach { taskKey ->
                    if (taskKey !in parkedTaskKeys) {
                        clearTaskIfUnownedLocked(taskKey)
                    }
                }
                parked
            }
        parkedToRelease.forEach { releaseParkedAsync(it, "invalidated") }
    }

    override fun reprepareYoga(
        item: SraRecyclerModel.RenderItem,
        availableWidthPx: Int,
        token: CellPrepareToken,
    ): DrePrepareResult {
        require(token.mode == PrepareMode.REPREPARE)
        return prepareYoga(item, availableWidthPx, token)
    }

    override fun reprepareYogaWithSeed(
        item: SraRecyclerModel.RenderItem,
        availableWidthPx: Int,
        token: CellPrepareToken,
        seedData: JSONObject,
    ): DrePrepareResult {
        require(token.mode == PrepareMode.REPREPARE)
        return prepareYogaInternal(item, availableWidthPx, token, seedData)
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun releaseParkedUnderLock(port: DreRenderPortImpl, parked: ParkedRoot, reason: String) {
            synchronized(port.parkedRoots) { port.releaseParkedLocked(parked, reason) }
        }
        @JvmStatic
        fun obtainMainHandler(): Handler = Handler(Looper.getMainLooper())
        @JvmStatic
        fun matchesUnparkPredicate(entry: Any?, predicate: (Any?) -> Boolean): Boolean = predicate(entry)
    }
}
