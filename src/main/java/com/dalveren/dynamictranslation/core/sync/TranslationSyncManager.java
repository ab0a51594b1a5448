package com.dalveren.dynamictranslation.core.sync;

import com.dalveren.dynamictranslation.core.common.SyncCoordinator;
import com.dalveren.dynamictranslation.core.common.SyncTracker;
import com.dalveren.dynamictranslation.core.common.TranslationEventBus;
import com.dalveren.dynamictranslation.core.logger.DynamicTranslationLogger;
import com.dalveren.dynamictranslation.core.sync.strategy.RemoteSyncBlock;
import com.dalveren.dynamictranslation.core.sync.strategy.SyncCompletionHandler;
import com.dalveren.dynamictranslation.core.sync.strategy.SyncPolicy;
import com.dalveren.dynamictranslation.core.sync.strategy.SyncStrategy;
import com.dalveren.dynamictranslation.core.tracking.TrackingReporter;
import com.dalveren.dynamictranslation.core.util.TimeProvider;
import com.dalveren.dynamictranslation.core.util.TrackingInfo;
import com.dalveren.dynamictranslation.listeners.SyncCallback;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.k0;

import kotlinx.coroutines.a2;
import kotlinx.coroutines.g2;
import kotlinx.coroutines.j0;

import org.jetbrains.annotations.NotNull;

public final class TranslationSyncManager {

    @NotNull
    public final SyncResourceLoader resourceLoadManager;

    @NotNull
    public final com.dalveren.dynamictranslation.core.store.ResourceManifestStore manifestStore;

    @NotNull
    public final SyncCoordinator syncCoordinator;

    @NotNull
    public final com.dalveren.dynamictranslation.core.store.CacheStore cacheStore;

    @NotNull
    public final SyncStrategyFactory syncStrategy;

    @NotNull
    public final TimeProvider timeProvider;

    @NotNull
    public final SyncTracker tracker;

    @NotNull
    public final SyncConfig syncConfig;

    @NotNull
    public final TranslationEventBus eventBus;

    @NotNull
    public final Lazy syncState;

    public TranslationSyncManager(@NotNull SyncResourceLoader resourceLoadManager, @NotNull com.dalveren.dynamictranslation.core.store.ResourceManifestStore manifestStore, @NotNull SyncCoordinator syncCoordinator, @NotNull com.dalveren.dynamictranslation.core.store.CacheStore cacheStore, @NotNull SyncStrategyFactory syncStrategy, @NotNull TimeProvider timeProvider, @NotNull SyncTracker tracker, @NotNull SyncConfig syncConfig, @NotNull TranslationEventBus eventBus) {
        this.resourceLoadManager = resourceLoadManager;
        this.manifestStore = manifestStore;
        this.syncCoordinator = syncCoordinator;
        this.cacheStore = cacheStore;
        this.syncStrategy = syncStrategy;
        this.timeProvider = timeProvider;
        this.tracker = tracker;
        this.syncConfig = syncConfig;
        this.eventBus = eventBus;
        this.syncState = LazyKt.lazy(new SyncStateInitializer(this));
    }

    /**
     * Starts a remote sync unless one ran within cooldownMillis. A caller arriving while a sync is
     * running joins that sync instead of starting another.
     */
    public final void startSync(long cooldownMillis, TrackingReporter trackingReporter, @NotNull SyncCallback callback) {
        SyncPolicy.Cooldown strategy = new SyncPolicy.Cooldown(cooldownMillis);
        SyncStrategy syncState = (SyncStrategy) this.syncState.getValue();
        long lastSyncTimestamp = syncState.lastSyncTimestamp;

        // a negative timestamp means no sync has started yet
        a2 runningJob = syncState.activeJob;
        boolean joinable = runningJob != null && ((kotlinx.coroutines.a) runningJob).f();
        if (!joinable && lastSyncTimestamp >= 0L && System.currentTimeMillis() - lastSyncTimestamp < strategy.cooldownPeriod) {
            // When rejected, the caller still gets onComplete, with an empty result and
            // UNDER_COOLDOWN_PERIOD.
            callback.onComplete(k0.a, new TrackingInfo(TrackingInfo.ErrorCode.UNDER_COOLDOWN_PERIOD, "Translation sync is under cooldown, Current time: " + System.currentTimeMillis() + ", lastSyncTimestamp: " + syncState.lastSyncTimestamp + ", cooldownPeriod: " + strategy.cooldownPeriod));
            return;
        }

        DynamicTranslationLogger.Companion logger = DynamicTranslationLogger.Companion;
        DynamicTranslationLogger.Companion.info(logger, "Starting sync for translations, activeJob: " + syncState.activeJob, null, null, 6, null);

        // The listener is registered before the job check, so a caller that finds a running job is
        // still notified when that job completes.
        syncState.addListener(callback);

        synchronized (syncState) {
            a2 activeJob = syncState.activeJob;
            // f() is checked here as whether the job is still running; if it is, this call only
            // adds its listener.
            if (activeJob != null && ((kotlinx.coroutines.a) activeJob).f()) {
                DynamicTranslationLogger.Companion.info(logger, "Remote sync is already ongoing, adding listener to list", null, null, 6, null);
                return;
            }
            // The timestamp is set when the sync starts, not when it finishes, so the cooldown is
            // measured from the start.
            syncState.lastSyncTimestamp = System.currentTimeMillis();
            syncState.isSyncing.set(true);

            // This list is shared by the sync block and the completion handler, letting them hand
            // listener state to each other for this job.
            ArrayList listeners = new ArrayList<>();
            a2 job = kotlinx.coroutines.g.c(syncState.scope, (j0) syncState.dispatcher.getValue(), null, new RemoteSyncBlock(syncState, trackingReporter, listeners, null), 2, null);
            syncState.activeJob = job;
            ((g2) job).F(new SyncCompletionHandler(syncState, listeners));
        }
    }
}
