package com.dalveren.app.remoteconfig.util

import android.content.SharedPreferences
import android.os.SystemClock
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.dalveren.app.apm.ApmUtil
import com.dalveren.app.application.launch.mainthread.work.RegionHelper
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.performance.api.featuretoggle.LaunchToggleStore
import com.dalveren.app.infra.storage.StorageManagers
import com.dalveren.app.infra.storage.data.store.sharedPreferencesProvider
import com.dalveren.app.infra.utils.DeviceUtil
import com.dalveren.app.infra.utils.ListUtil
import com.dalveren.app.infra.utils.ProcessUtil
import com.dalveren.app.infra.utils.NetworkEventBus
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor
import com.dalveren.app.remoteconfig.RemoteConfigSwitch
import com.dalveren.app.remoteconfig.http.api.FeatureToggleApi
import com.dalveren.app.remoteconfig.monitor.FeatureMonitor
import com.dalveren.app.remoteconfig.network.http.data.FeatureToggle
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider
import com.dalveren.app.remoteconfig.store.ConfigStore
import com.dalveren.app.remoteconfig.util.FeatureToggleManager.FeatureToggleErrorListener
import com.dalveren.app.remoteconfig.util.FeatureToggleManager.FeatureToggleListener
import com.dalveren.app.remoteconfig.util.FeatureToggleManager.FeatureToggleStore
import com.dalveren.luban.LuBanSDK
import com.dalveren.threadpool.ThreadPoolHolder
import com.dalveren.threadpool.ThreadPoolType
import com.tencent.mmkv.MMKV
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

open class FeatureToggleManager2 constructor(@JvmField val userContext: UserContext) :
    FeatureToggleStore {

    @JvmField
    val threadHelper = NetworkEventBus()

    @JvmField
    var featureToggleApi: FeatureToggleApi? = null

    // In-memory cache for toggle lookups
    @JvmField
    var toggleOverrides: Map<String, Boolean>? = null
    @JvmField
    val listeners: MutableList<FeatureToggleListener> =
        CopyOnWriteArrayList<FeatureToggleListener>()
    @JvmField
    var toggles: List<FeatureToggle>? = null

    @Volatile
    @JvmField
    var hasLoaded = false
    @Volatile
    @JvmField
    var store: ConfigStore? = null
    @JvmField
    val forbiddenStore: ConfigStore?
    @JvmField
    var gson: Gson
    @JvmField
    var overrideMap: HashMap<String, Boolean>? = null
    @JvmField
    var userCacheKey: String? = null

    @JvmField
    var syncEnabled = true
    @JvmField
    var syncPending = false
    @JvmField
    val lock = Any()
    @Volatile
    @JvmField
    var syncing = false
    @JvmField
    val syncCallbacks: MutableList<FeatureToggleErrorListener?> = ArrayList()

    // Launch optimization
    @JvmField
    val toggleCache: LaunchToggleStore

    @JvmField
    val optimizer: ConfigOptHelper?

    @JvmField
    val optEnabled: Boolean

    @Volatile
    @JvmField
    var launchEnded = false

    /**
     * Field order matters: gson and toggleCache are built before any store is read, and optEnabled
     * is set before optimizer is created at the end.
     */
    init {
        var key: ConfigStore?
        val defaultGson = (GsonProvider.lazyGsonBuilder.value as GsonBuilder).create()
        val gsonBuilder = defaultGson.newBuilder()
        gsonBuilder.registerTypeAdapter(FeatureToggle::class.java, FeatureToggle.TypeAdapter())
        // Same builder as buildGson() plus this flag, so replacing gson with buildGson() later
        // drops it.
        gsonBuilder.setLenient()
        gson = gsonBuilder.create()
        val launchToggle = "feature_toggles_v2_${userContext.userId}"
        toggleCache = LaunchToggleStore("launch_${launchToggle}")
        // The override store exists only when APM is disabled, so overrideMap stays null
        // otherwise.
        forbiddenStore = if (!ApmUtil.isEnabled()) {
            ConfigStore(
                sharedPreferencesProvider()
                    ?.get(AppContextHolder.getInstance().getContext(), "forbidden_zone_feature_toggles_v2_${userContext.userId}"),
                null,
                null,
                null
            )
        } else {
            null
        }
        val cacheEnabled = toggleCache.isEnabled()
        optEnabled =
            "on" == StabilityConfigProvider.getInstance()
                .getString("app_performance.launch_feature_toggle_opt", "")
        FeatureToggleManager.launchOptEnabled = optEnabled
        // With the launch cache on, the main store is opened lazily in startSync(); toggles starts
        // empty and hasLoaded stays false until then.
        if (cacheEnabled) {
            // Use cached toggles
            userCacheKey = launchToggle
            // Don't parse eagerly - lazy init on first use
            key = forbiddenStore
            toggles = ArrayList()
        } else {
            var mmkvInstance: SharedPreferences? =
                sharedPreferencesProvider()
                    ?.get(AppContextHolder.getInstance().getContext(), launchToggle)
            val manager = StorageManagers.getMmkvManager()
            // With the safe-trim setting on an MMKV backing, gson is swapped for buildGson()
            // before reading.
            if (manager?.isSafelyTrimMmkv() == true && mmkvInstance is MMKV) {
                gson = buildGson()
                mmkvInstance = manager.buildSafelyTrimMmkv(mmkvInstance as MMKV, "Data", false)
            }
            store = ConfigStore(mmkvInstance, null, null, null)
            key = forbiddenStore
            // An empty store reads as "[]" so parsing gives an empty list rather than null.
            val rawJson =
                store!!.read()
                    .let { json ->
                        if (TextUtils.isEmpty(json)) "[]" else json
                    }
            try {
                toggles =
                    this.gson.fromJson(
                        rawJson,
                        FeatureToggleListTypeToken(this@FeatureToggleManager2).type
                    )
            } catch (e: JsonSyntaxException) {
                // Malformed JSON yields an empty list instead of failing construction.
                toggles = ArrayList()
                Logger.error(e)
            }

            if (!hasLoaded) {
                hasLoaded = true
            }
        }
        // key is forbiddenStore in both branches, so this runs only when that store exists.
        if (!ApmUtil.isEnabled() && !ApmUtil.isEnabled() && key != null) {
            val rawMap: String? = if (!TextUtils.isEmpty(key.read())) {
                key.read()
            } else {
                "[]"
            }

            // Any parse failure is reported and leaves overrideMap null, so overrides are simply
            // ignored.
            try {
                overrideMap = gson.fromJson<HashMap<String, Boolean>?>(rawMap, OverrideMapTypeToken(this@FeatureToggleManager2).type)
            } catch (t: Throwable) {
                LuBanSDK.nonFatal().reportException(t, gson.toString())
            }
        }
        optimizer = if (optEnabled) ConfigOptHelper(this) else null
    }

    companion object {
        // Build Gson instance
        @JvmStatic
        fun buildGson(): Gson {
            val defaultGson = (GsonProvider.lazyGsonBuilder.value as GsonBuilder).create()
            val gsonBuilder = defaultGson.newBuilder()
            gsonBuilder.registerTypeAdapter(FeatureToggle::class.java, FeatureToggle.TypeAdapter())
            return gsonBuilder.create()
        }
    }

    override fun refresh() {
        addErrorListener(null)
    }

    override fun isReady(): Boolean = hasLoaded

    /**
     * Override values replace stored values by name only when APM is disabled; otherwise the raw
     * list is returned.
     */
    override fun getFeatureList(): List<FeatureToggle>? = if (!ApmUtil.isEnabled()) {
        // Called first so a lazily deferred store is loaded before toggles is read.
        startSync()
        if (toggles == null) {
            null
        } else {
            val temp =
                ArrayList<FeatureToggle>(toggles?.size ?: 0)
            for (toggle in toggles!!) {
                val name = toggle.name
                val enabled = toggle.toggle
                if (overrideMap != null && overrideMap?.containsKey(name) == true) {
                    temp.add(FeatureToggle(overrideMap!![name]!!, name))
                } else {
                    temp.add(FeatureToggle(enabled, name))
                }
            }
            temp
        }
    } else {
        startSync()
        toggles
    }

    override fun flush() {
        toggleCache.persist()
    }

    override fun clearCache() {
        toggleCache.recording = false
        toggleCache.persist()
    }

    override fun startSync() {
        // Checked again inside the lock so concurrent callers open and parse the store once; a
        // null or empty userCacheKey means the init path already built it and this is a no-op.
        if (store == null) {
            val start = SystemClock.uptimeMillis()
            synchronized(this) {
                if (store == null && !TextUtils.isEmpty(userCacheKey)) {
                    var mmkvInstance: SharedPreferences? =
                        sharedPreferencesProvider()
                            ?.get(AppContextHolder.getInstance().getContext(), userCacheKey)
                    val manager = StorageManagers.getMmkvManager()
                    if (manager?.isSafelyTrimMmkv() == true && mmkvInstance is MMKV) {
                        gson = buildGson()
                        mmkvInstance = manager.buildSafelyTrimMmkv(mmkvInstance as MMKV, "Data", false)
                    }
                    val loadedStore = ConfigStore(mmkvInstance, null, null, null)
                    val rawJson =
                        loadedStore.read()
                            .let { json ->
                                if (TextUtils.isEmpty(json)) "[]" else json
                            }
                    try {
                        toggles =
                            gson.fromJson(
                                rawJson,
                                FeatureToggleListTypeToken(this@FeatureToggleManager2).type
                            )
                    } catch (e: JsonSyntaxException) {
                        toggles = ArrayList()
                        Logger.error(e)
                    }
                    if (!hasLoaded) {
                        hasLoaded = true
                    }
                    store = loadedStore
                }
            }
            // Cost is reported whenever store was null on entry, even if another thread did the
            // load.
            CacheABMonitor.Companion.reportCost(start, "FeatureToggleManager_lazyInit", true)
        }
    }

    override fun stopSync() {
        toggleCache.launchFinished = true
        toggleCache.persist()
    }

    override fun setFeatureOverride(
        optimize: Boolean,
        name: String,
        defaultValue: Boolean?
    ): Boolean {
        val ret: Boolean
        if (TextUtils.isEmpty(name)) {
            ret = false
        } else if (userContext.isReplayOn() && userContext.getReplay().hasData()) {
            val result =
                userContext.getReplay().getFlagValue(defaultValue, name)
            ret = result ?: getDefaultValue(name)
        } else {
            val localOverrides = this.overrideMap
            // Lookup order: override map, launch cache, optimizer during launch, then stored
            // toggles or default.
            if (!ApmUtil.isEnabled() && optimize && localOverrides != null && localOverrides.containsKey(name)) {
                ret = localOverrides[name]!!
            } else {
                // An explicit default beats the built-in default for this lookup.
                val defaultResult: Boolean = defaultValue ?: getDefaultValue(name)

                val cached = toggleCache.getToggle(name, defaultResult)
                if (cached != null) {
                    ret = cached
                } else if (optEnabled && optimizer != null && !launchEnded) {
                    ret = optimizer.getBoolean(name, defaultResult)
                } else {
                    ret = getLocalOrDefault(defaultValue, name)
                }
            }
        }
        // Every result is recorded, including the false returned for an empty name.
        FeatureMonitor.Companion.tracker.record(ret, defaultValue, name)
        return ret
    }

    override fun setLaunchEnd() {
        launchEnded = true
        optimizer?.onLaunchEnd(optEnabled)
    }

    override fun syncIfPending() {
        if (syncPending) {
            addErrorListener(null)
        }
    }

    override fun addErrorListener(cb: FeatureToggleErrorListener?) {
        Logger.debug("Hamster apm-sg FeatureToggleManager.sync() is called")
        // Only one sync runs at a time; callers arriving during a sync only queue their callback
        // and return.
        synchronized(lock) {
            if (!syncing) {
                syncing = true

                if (cb != null) {
                    syncCallbacks.add(cb)
                }
            } else {
                if (cb != null) {
                    syncCallbacks.add(cb)
                }
                return
            }
        }

        // Check if pn-process check is enabled for deferred sync
        if ("on" == RemoteConfigSwitch.Companion.getString(
                "app_performance.pn_process_check_abt_ft_opt",
                "off"
            ) && ProcessUtil.isPnProcess && DeviceUtil.isAppInBackground()
        ) {
            // The sync is deferred for the background pn process and later resumed by
            // syncIfPending(); callbacks stay queued.
            syncing = false
            syncPending = true
            return
        }

        syncPending = false
        ThreadExecutor.execute(
            FeatureToggleSyncTask(this)
        )
    }

    override fun isFeatureOn(name: String): Boolean = setFeatureOverride(true, name, null)

    override fun isFeatureOnWithDefault(name: String, defaultValue: Boolean): Boolean =
        setFeatureOverride(true, name, defaultValue)

    override fun addSyncListener(listener: FeatureToggleListener?) {
        if (listener != null && !listeners.contains(listener)
        ) {
            listeners.add(listener)
        }
    }

    /**
     * Applies the migration flag from the matching toggle
     */
    fun applyMigration(featureList: List<FeatureToggle>) {
        for (feature in featureList) {
            // Only the first matching toggle is applied.
            if ("a7f1791b5cf58470518e6abf2f825edfc4855400db0b0d5e379fa986cd346ef4" == feature.name) {
                sharedPreferencesProvider()?.enableMigration(feature.toggle)
                break
            }
        }
    }

    /**
     * Get the built-in default toggle value
     *
     */
    fun getDefaultValue(feature: String): Boolean {
        if ("e46af15bebfdec3c33eb8256b42c8f210d077b5b01f214cca0341934f1d746c0" == feature) return true
        if ("59829d29a4a664786d7b362a5b797a57aa0e87861daf86920525d1a1315e8078" == feature) {
            val region = RegionHelper.getRegion()
            return "ID" == region ||
                "TH" == region ||
                "VN" == region ||
                "SG" == region ||
                "MY" == region ||
                "TW" == region ||
                "PH" == region ||
                "BR" == region
        }
        if ("8b8bd69162da4409290ac374ad16c7f9465c805e442d1586acc99ac63148781c" == feature) {
            val region = RegionHelper.getRegion()
            return "TH" == region || "VN" == region || "PH" == region || "TW" == region || "ID" == region
        }
        return false
    }

    /**
     * Get locally stored or default toggle
     *
     * @param defaultValue Default value, use when nothing is found
     */
    open fun getLocalOrDefault(defaultValue: Boolean?, name: String?): Boolean {
        startSync()
        // Once toggleOverrides is built, a missing name falls through to the default instead of
        // rescanning toggles.
        if (toggleOverrides != null) {
            val cached = toggleOverrides!![name]
            if (cached != null) {
                return cached
            }
        } else if (!ListUtil.isEmpty(toggles)) {
            // The first scan builds the name map, so later lookups use the map.
            cacheToggles(toggles)
            for (feature in toggles!!) {
                if (feature.name == name) {
                    // A null toggle value counts as off.
                    return feature.toggle ?: false
                }
            }
        }
        // name must be non-null when no default is given.
        return defaultValue ?: getDefaultValue(name!!)
    }

    fun cacheToggles(featureList: List<FeatureToggle>?) {
        if (featureList == null) {
            toggleOverrides = null
            return
        }
        val overrides: HashMap<String, Boolean> =
            HashMap()
        for (feature in featureList) {
            // A repeated name keeps the value of the last entry.
            overrides[feature.name] = feature.toggle
        }
        toggleOverrides = overrides
        // Schedule a delayed background task with the new map
        ThreadPoolHolder.instance
            .schedule(ThreadPoolType.Single, PersistRunnable(this, overrides), 5L, 0L, TimeUnit.SECONDS)
    }
}
