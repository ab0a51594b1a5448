package com.dalveren.dynamictranslation.core.load.strategy;

import com.dalveren.core.datastore.DataStoreValue;
import com.dalveren.dynamictranslation.core.common.TranslationEventBus;
import com.dalveren.dynamictranslation.core.data.ResourceManifest;
import com.dalveren.dynamictranslation.core.load.LoadCallback;
import com.dalveren.dynamictranslation.core.load.LoadStrategy;
import com.dalveren.dynamictranslation.core.load.ResourceLoader;
import com.dalveren.dynamictranslation.core.logger.DynamicTranslationLogger;
import com.dalveren.dynamictranslation.core.prepackageunpack.PrepackageUnpacker;
import com.dalveren.dynamictranslation.core.store.ResourceManifestStore;
import com.dalveren.dynamictranslation.core.util.ScopeHolder;
import com.dalveren.dynamictranslation.data.TranslationResource;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.m0;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks the loading state and pending callbacks for each resource and locale pair, keyed by
 * buildKey.
 */
public final class ResourceLoadManager {

    @NotNull
    public final ResourceManifestStore manifestStore;

    @NotNull
    public final TranslationEventBus common;

    @NotNull
    public final ResourceLoader loader;

    @NotNull
    public final LoadStrategy loadStrategy;

    @NotNull
    public final PrepackageUnpacker prepackageUnpacker;

    @NotNull
    public final m0 scope;

    @NotNull
    public final Lazy loadingState;

    @NotNull
    public final Lazy listenerMap;

    public ResourceLoadManager(@NotNull ResourceManifestStore manifestStore, @NotNull TranslationEventBus common, @NotNull ResourceLoader loader, @NotNull LoadStrategy loadStrategy, @NotNull PrepackageUnpacker prepackageUnpacker) {
        this.manifestStore = manifestStore;
        this.common = common;
        this.loader = loader;
        this.loadStrategy = loadStrategy;
        this.prepackageUnpacker = prepackageUnpacker;
        this.scope = (m0) ScopeHolder.ioScope.getValue();
        // Maps each key to whether a load is in progress; notifyLoadResult resets the entry to
        // false.
        this.loadingState = LazyKt.lazy(new Function0<ConcurrentHashMap<String, Boolean>>() {
            @Override
            @NotNull
            public final ConcurrentHashMap<String, Boolean> invoke() {
                return new ConcurrentHashMap<>();
            }
        });
        // Maps each key to its pending callbacks; each HashSet is guarded by its own monitor
        // because HashSet is not thread-safe.
        this.listenerMap = LazyKt.lazy(new Function0<ConcurrentHashMap<String, HashSet<LoadCallback>>>() {
            @Override
            @NotNull
            public final ConcurrentHashMap<String, HashSet<LoadCallback>> invoke() {
                return new ConcurrentHashMap<>();
            }
        });
    }

    public static final void addListener(ResourceLoadManager resourceLoadManager, String key, LoadCallback callback) {
        // Double-checked creation: the fast path reads without locking, and the map lock is taken
        // only when the set must be created, so two callers never install separate sets for one
        // key.
        HashSet set = (HashSet) ((ConcurrentHashMap) resourceLoadManager.listenerMap.getValue()).get(key);
        if (set == null) {
            synchronized ((ConcurrentHashMap) resourceLoadManager.listenerMap.getValue()) {
                set = (HashSet) ((ConcurrentHashMap) resourceLoadManager.listenerMap.getValue()).get(key);
                if (set == null) {
                    set = new HashSet<>();
                    ((ConcurrentHashMap) resourceLoadManager.listenerMap.getValue()).put(key, set);
                }
            }
        }
        // The set is not concurrent, so adds must hold the same lock that notifyLoadResult uses
        // while it iterates and removes.
        synchronized (set) {
            set.add(callback);
        }
    }

    public static final void notifyLoadResult(ResourceLoadManager resourceLoadManager, TranslationResource resource, String locale, LoadCallback.Result result) {
        // Only a successful load records the manifest as the loaded one; failures leave the
        // previously loaded record untouched.
        if (result instanceof LoadCallback.Result.Success) {
            ResourceManifest manifest = resourceLoadManager.manifestStore.getManifest(String.valueOf(resource.resourceId));
            if (manifest != null) {
                ResourceManifestStore store = resourceLoadManager.manifestStore;
                String resourceId = String.valueOf(resource.resourceId);
                DynamicTranslationLogger.Companion logger = DynamicTranslationLogger.Companion;
                DynamicTranslationLogger.Companion.debug(logger, "[Resource ID: " + resourceId + "] Setting loaded resource manifest: " + manifest, null, null, 6, null);
                // Stored under "<resourceId>_loaded_resource_manifest", for example
                // "5430_loaded_resource_manifest".
                store.dataStore.getValue().set(androidx.concurrent.futures.a.a(resourceId, "_loaded_resource_manifest"), new DataStoreValue<>(manifest));
                DynamicTranslationLogger.Companion.debug(logger, "[Resource ID: " + resourceId + "] Successfully set loaded resource manifest: " + manifest, null, null, 6, null);
            }
        }
        ((ConcurrentHashMap) resourceLoadManager.loadingState.getValue()).put(resourceLoadManager.buildKey(resource, locale), Boolean.FALSE);
        HashSet set = (HashSet) ((ConcurrentHashMap) resourceLoadManager.listenerMap.getValue()).get(resourceLoadManager.buildKey(resource, locale));
        if (set != null) {
            synchronized (set) {
                // Each callback is removed after it fires, so a listener gets exactly one result
                // per registration, and the set stays in the map, empty, for reuse.
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    ((LoadCallback) it.next()).onResult(result);
                    it.remove();
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    public final String buildKey(TranslationResource resource, String locale) {
        // For example, resource 5430 with locale "vi" gives "5430/vi".
        return resource.resourceId + "/" + locale;
    }
}
