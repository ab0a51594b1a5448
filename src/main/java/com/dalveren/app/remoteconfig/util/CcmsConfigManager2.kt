package com.dalveren.app.remoteconfig.util

import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Base64
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.app.apm.ApmUtil
import com.dalveren.app.application.schedule.ScheduleType
import com.dalveren.app.application.schedule.TaskScheduleService
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.GsonProvider as KsonProvider
import com.dalveren.app.infra.appcontext.AppContextProvider
import com.dalveren.app.infra.storage.MmkvManagerProvider
import com.dalveren.app.infra.storage.data.store.DeviceStore
import com.dalveren.app.infra.storage.data.store.IMMKVManager
import com.dalveren.app.infra.utils.DeviceInfoProvider
import com.dalveren.app.infra.utils.UserSessionProvider
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor
import com.dalveren.app.remoteconfig.ccms.CcmsCallback
import com.dalveren.app.remoteconfig.ccms.CcmsEventListener
import com.dalveren.app.remoteconfig.ccms.CcmsRetryTask
import com.dalveren.app.remoteconfig.ccms.CcmsSafeModeAbTestConfig
import com.dalveren.app.remoteconfig.ccms.CcmsSafeModeHelper
import com.dalveren.ccms.CcmsClient
import com.dalveren.ccms.CcmsItem
import com.dalveren.ccms.SdkConfig
import com.dalveren.ccms.interfaces.CcmsClientHost
import com.dalveren.ccms.interfaces.EventListener2
import com.dalveren.ccms.interfaces.ModuleUpdateCallback
import com.dalveren.ccms.util.Logger2
import com.dalveren.commonbase.data.ccmsv2.CcmsV2Api
import com.dalveren.core.datastore.DataStoreKey
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.luban.LuBanSDK
import com.tencent.mmkv.MMKV
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

class CcmsConfigManager2(
    val appContext: Context,
    val ccmsSource: ReplayConfigProvider,
    val dataStore: KeyValueStore?
) : ModuleUpdateCallback, CcmsConfigManager3, CcmsV2Api {

    val deviceStoreLazy: Lazy<DeviceStore?> = lazy(DeviceStoreInitializer())
    val safeModeHelper: CcmsSafeModeHelper = CcmsSafeModeHelper(
        appContext.filesDir,
        ccmsSource
    )
    val moduleConfigs: MutableMap<String, CcmsItem?> = mutableMapOf<String, CcmsItem?>(
        "shopee_native" to null,
        "shopee_react" to null,
        "shopee_config_map_android" to null,
        "shopee_dre-android" to null,
        "shopee_dre-safe-mode" to null,
        "shopee_dre-safe-mode-toggle-android" to null,
        "shopee_network-android" to null
    )
    val moduleListeners: ConcurrentHashMap<String, CopyOnWriteArrayList<CcmsEventListener>> =
        ConcurrentHashMap()
    var ccmsClient: CcmsClient? = createCcmsClient()
    val updateLogs: MutableList<JSONObject> = ArrayList()

    val safeModeActive: Boolean = try {
        ccmsSource.isSafeModeActive()
    } catch (e: Exception) {
        Logger2.error(TAG, e.stackTrace.toString())
        false
    }

    /**
     * Builds the client, or returns null if the directory, device ID, app version or fingerprint
     * is empty, or if anything throws. A null client makes every lookup fall back to local
     * overrides or defaults. initialize() tries again while the client is null.
     */
    fun createCcmsClient(): CcmsClient? {
        try {
            Logger2.info(TAG, "ccms init sdk")
            val dirPath = resolveCcmsDirectory()

            Logger2.info(
                "CCMS Safe Mode",
                "Init with directory - $dirPath | " +
                    "crash count = ${ccmsSource.crashCount()}"
            )

            if (dirPath.isNullOrEmpty()) {
                Logger2.warn(TAG, "init failed: dirPath can not be null")
                return null
            }

            Logger2.warn(TAG, "dir path: $dirPath")
            // A failure to read the device store aborts creation and returns null, rather than
            // continuing with an empty ID.
            var deviceId = try {
                deviceStoreLazy.value?.deviceId ?: ""
            } catch (e: Exception) {
                Logger2.logException(TAG, e)
                return null
            }
            if (deviceId.isEmpty()) {
                Logger2.warn(TAG, "init failed: deviceId can not be null")
                return null
            }

            var appVer = UserSessionProvider.get()?.appVersion ?: ""
            var deviceFingerPrint: String

            if (appVer.isNotEmpty()) {
                val reactNativeVersion = deviceStoreLazy.value?.reactNativeVersion ?: ""
                deviceFingerPrint = deviceStoreLazy.value?.fingerprint ?: ""
                if (deviceFingerPrint.isNotEmpty()) {
                    // The fingerprint is sent Base64-encoded with NO_WRAP, so no line breaks are
                    // added. The same encoded value goes into the config, the device info and the
                    // client info.
                    deviceFingerPrint = Base64.encodeToString(
                        deviceFingerPrint.toByteArray(),
                        Base64.NO_WRAP
                    )
                }
                if (deviceFingerPrint.isEmpty()) {
                    Logger2.warn(TAG, "init failed: deviceFingerPrint can not be null")
                    return null
                }

                return createClientWithConfig(
                    dirPath,
                    deviceId,
                    appVer,
                    reactNativeVersion,
                    deviceFingerPrint
                )
            } else {
                Logger2.warn(TAG, "init failed: appVer can not be null")
                return null
            }
        } catch (e: Exception) {
            Logger2.logException(TAG, e)
            return null
        }
    }

    /**
     * Chooses the endpoint with a fixed precedence, where later steps override earlier ones. It
     * starts from the production URL; a domain base beginning with uat., test. or staging.
     * switches to the UAT URL; the FZ_CCMS_HOST flag (1, 2 or 3) applies only on non-public
     * builds; and perf testing always forces the UAT URL.
     */
    private fun createClientWithConfig(
        dirPath: String,
        deviceId: String,
        appVer: String,
        reactNativeVersion: String,
        deviceFingerPrint: String
    ): CcmsClient? {
        val userId = ccmsSource.getUserId()
        val deviceInfo = buildDeviceInfo(deviceFingerPrint)
        val urls = CcmsConfigManagerUrls.Companion
        var ccmsUrl = urls.ccmsUrl()
        if (AppContextProvider.get().appConfig().getCountryDomainBase().startsWith("uat.")) {
            ccmsUrl = urls.uatCcmsUrl()
        } else if (AppContextProvider.get().appConfig().getCountryDomainBase().startsWith("test.")) {
            ccmsUrl = urls.uatCcmsUrl()
        } else if (AppContextProvider.get().appConfig().getCountryDomainBase().startsWith("staging.")) {
            ccmsUrl = urls.uatCcmsUrl()
        }
        val flag = dataStore?.getInt("FZ_CCMS_HOST", 0) ?: 0
        // Non-public builds may override the CCMS host through FZ_CCMS_HOST
        if (!AppContextProvider.get().appEnvironment().isForPublic) {
            when (flag) {
                1 -> ccmsUrl = "https://ccms-test.example"
                2 -> ccmsUrl = urls.uatCcmsUrl()
                3 -> ccmsUrl = urls.ccmsUrl()
            }
        }
        if (AppContextProvider.get().appEnvironment().isPerfTestingEnabled) {
            ccmsUrl = urls.uatCcmsUrl()
        }
        LuBanSDK.fps().addHomeScrollTag("tag", "init_ccms_config")
        val newConst = AppContextProvider.get().appConfig().ccmsV2Const
        val sdkConfig =
            SdkConfig.Builder(appContext, newConst.appId(), newConst.appSecret(), appVer, ccmsUrl).apply {
                this.deviceId = deviceId
                this.deviceInfo = deviceInfo
                this.dirPath = dirPath
                this.fingerprint = deviceFingerPrint
                this.userId = userId
                this.v2Enabled = true
                this.eventListener = object : EventListener2 {
                    override fun onEvent(msg: JSONObject) {
                        // The listener keeps every SDK event in updateLogs without limit. The list
                        // is a plain ArrayList with no synchronization.
                        updateLogs?.add(msg)
                    }
                }
                this.clientInfo = CcmsClientInfo(
                    AtomicReference<String?>(appVer),
                    AtomicReference<String?>(deviceFingerPrint),
                    AtomicReference<String?>(deviceId),
                    AtomicReference<String?>(reactNativeVersion),
                    AtomicReference<Map<String, String>?>(deviceInfo),
                    AtomicReference<Long?>(userId)
                )
                val scheMgr: ExecutorService? =
                    ServiceRouter.get(TaskScheduleService::class.java)
                        ?.acquireExecutorService(
                            ScheduleType.IO,
                            "CCMS"
                        )
                // If no "CCMS" IO executor is available, the builder keeps its own default
                // executor.
                scheMgr?.let {
                    this.executorService = scheMgr
                }
            }
        SdkConfig.debugMode = false
        if (appContext == null) {
            throw IllegalArgumentException("context must not be null")
        }
        val client = CcmsClient(appContext, SdkConfig(sdkConfig))
        // Wiring failures here are logged but do not stop the method, so the client is still
        // returned even if callbacks or the source attachment failed.
        try {
            ccmsSource.attachClient(client)

            client.engine().addModuleUpdateCallback(this)
            val host = object : CcmsClientHost {
                override fun onFetchFailed() {
                    safeModeHelper.fetchPending = false
                    safeModeHelper.updateState()
                    Logger2.info("CCMS Safe Mode", "CCMS Fetch Horrific Failure")
                }

                override fun onFetchSuccess() {
                    Logger2.info("CCMS Safe Mode", "CCMS Fetch Successful")
                    safeModeHelper.fetchPending = false
                    safeModeHelper.updateState()

                    // Fetching is no longer pending at this point, so a stable snapshot that has
                    // not been synced yet is retried in the background. This only happens when the
                    // toggle is on and MMKV is ready.
                    if (safeModeHelper.safeModeConfig().isToggleOn && safeModeHelper.mmkvInitialized &&
                        !safeModeHelper.stableSynced
                    ) {
                        ThreadExecutor.execute(
                            CcmsRetryTask(
                                safeModeHelper
                            )
                        )
                    }

                    // The directory name tells whether this launch used the rolled-back config. A
                    // fetch that succeeds from ccms-stable is reported as a non-fatal event.
                    if (dirPath.endsWith("${File.separator}ccms-stable")) {
                        LuBanSDK.nonFatal()
                            .reportException(
                                RuntimeException("Successful launch after CCMS rollback"),
                                "Successful launch after CCMS rollback"
                            )
                    }
                }
            }
            client.fetchCallbacks.add(host)
        } catch (e: Exception) {
            Logger2.logException(TAG, e)
        }
        return client
    }

    /**
     * Gates local overrides. When APM is active, overrides are always ignored; otherwise the
     * caller's flag is returned as is.
     */
    fun isCcmsAllowed(needChecksUser: Boolean): Boolean {
        if (ApmUtil.isActive()) {
            return false
        } else {
            return needChecksUser
        }
    }

    /**
     * Picks the directory the client stores config in. It returns filesDir/ccms-stable only when
     * the safe-mode toggle is on, MMKV is initialized, the crash count has reached maxCrashCount -
     * 1, the app version, user ID and OS version recorded in the stable and current MMKV stores
     * match, and at least one shared recorded value differs. In every other case it returns
     * filesDir/ccms.
     */
    fun resolveCcmsDirectory(): String {
        val crashCount = ccmsSource.crashCount()
        var shouldRollback = false

        if (!safeModeHelper.safeModeConfig().isToggleOn) {
            Logger2.info("CCMS Safe Mode", "Feature toggle is OFF, won't rollback CCMS")
        } else if (!safeModeHelper.mmkvInitialized) {
            Logger2.info("CCMS Safe Mode", "MMKV not initialized, won't rollback CCMS")
        } else {
            val maxCrashCount = safeModeHelper.ccmsSource.maxCrashCount()
            // The rollback check starts one crash early. With maxCrashCount = 3, a crash count of
            // 2 already qualifies, while 0 or 1 does not.
            if (crashCount < maxCrashCount - 1) {
                Logger2.info("CCMS Safe Mode", "App hasn't crashed enough, won't rollback CCMS")
            } else {
                val stableMMKV = safeModeHelper.stableMMKV
                val stableAppVersion =
                    stableMMKV.decodeString("app_version_safe_mode_check_key:String")
                val currentMMKV = safeModeHelper.currentMMKV
                val currentAppVersion =
                    currentMMKV.decodeString("app_version_safe_mode_check_key:String")

                if (stableAppVersion != currentAppVersion) {
                    Logger2.info("CCMS Safe Mode", "App version different, won't rollback CCMS")
                } else {
                    val stableUserId =
                        stableMMKV.decodeString("user_id_safe_mode_check_key:String")
                    val currentUserId =
                        currentMMKV.decodeString("user_id_safe_mode_check_key:String")
                    if (stableUserId != currentUserId) {
                        Logger2.info("CCMS Safe Mode", "User ID different, won't rollback CCMS")
                    } else {
                        val stableAndroidVersion =
                            stableMMKV.decodeString("os_version_safe_mode_check_key:String")
                        val currentAndroidVersion =
                            currentMMKV.decodeString("os_version_safe_mode_check_key:String")
                        if (stableAndroidVersion != currentAndroidVersion) {
                            Logger2.info("CCMS Safe Mode", "Android version different, won't rollback CCMS")
                        } else {
                            // Only keys present in both stores are compared, so a key recorded
                            // only in the current store never triggers a rollback. The first
                            // differing key decides and stops the loop.
                            val allKeys = currentMMKV.allKeys() ?: arrayOf()
                            for (key in allKeys) {
                                if (!stableMMKV.containsKey(key)) {
                                    continue
                                }

                                // The type is read from the suffix after the first colon. For
                                // example, "app_version_safe_mode_check_key:String" gives
                                // "String". A key with no colon yields the whole key, which falls
                                // into the else branch and counts as unchanged.
                                val type = key.substringAfter(":", key)
                                val hasChanged = when (type) {
                                    "String" -> currentMMKV.decodeString(
                                        key
                                    ) != stableMMKV.decodeString(
                                        key
                                    )
                                    "Integer" -> currentMMKV.decodeInt(key) != stableMMKV.decodeInt(key)
                                    "Long" -> currentMMKV.decodeLong(
                                        key
                                    ) != stableMMKV.decodeLong(
                                        key
                                    )
                                    "Boolean" -> currentMMKV.decodeBool(
                                        key
                                    ) != stableMMKV.decodeBool(
                                        key
                                    )
                                    else -> false
                                }

                                if (hasChanged) {
                                    val message =
                                        "App has crashed $crashCount times. Rolling back CCMS config " +
                                            "as $key value is different"
                                    Logger2.info("CCMS Safe Mode", message)
                                    LuBanSDK.nonFatal()
                                        .reportException(
                                            RuntimeException(message),
                                            message
                                        )
                                    shouldRollback = true
                                    break
                                }
                            }

                            if (!shouldRollback) {
                                Logger2.info("CCMS Safe Mode", "All values are same, won't rollback CCMS")
                            }
                        }
                    }
                }
            }
        }

        // Rollback points the client at the "ccms-stable" directory and, when the toggle is on and
        // MMKV is ready, first copies every file under filesDir/ccms-stable-v2 into the MMKV root,
        // overwriting same-named files. This must happen before the client is built, because the
        // client reads its V2 storage at construction.
        val finalPath = if (shouldRollback) {
            if (safeModeHelper.safeModeConfig().isToggleOn && safeModeHelper.mmkvInitialized) {
                val mmkvRoot = File(MMKV.getRootDir())
                File(safeModeHelper.filesDir, "ccms-stable-v2").listFiles()?.forEach {
                    val destinationFile = File(mmkvRoot, it.name)
                    it.copyTo(destinationFile, true)
                    Logger2.info(
                        "CCMS Safe Mode",
                        "Restored V2 file ${it.name} to ${destinationFile.absolutePath}"
                    )
                }
            }
            "ccms-stable"
        } else {
            "ccms"
        }

        return "${appContext.filesDir?.absolutePath}${File.separator}$finalPath"
    }

    @Suppress("DEPRECATION")
    fun buildDeviceInfo(deviceFingerPrint: String): MutableMap<String, String> {
        val deviceInfo = HashMap<String, String>()
        try {
            deviceInfo["APP Version"] = UserSessionProvider.get()?.appVersion ?: ""
            deviceInfo["RN Version"] = deviceStoreLazy.value?.reactNativeVersion ?: ""
            deviceInfo["hostAPP"] = "shopee"
            deviceInfo["devices"] =
                "${DeviceInfoProvider.get()?.brand() ?: ""}_${
                DeviceInfoProvider.get()?.model() ?: ""
                }"
            // The first ABI in SUPPORTED_ABIS is recorded. If it cannot be read, an empty string
            // is stored and a non-fatal report is sent.
            deviceInfo["abi"] = try {
                Build.CPU_ABI
                Build.SUPPORTED_ABIS[0]
            } catch (e: Exception) {
                LuBanSDK.nonFatal().reportException(e)
                ""
            }
            deviceInfo["process"] =
                if (Process.is64Bit()) "64" else "32"
            deviceInfo["fingerprint"] = deviceFingerPrint
            deviceInfo["api"] = Build.VERSION.SDK_INT.toString()
            deviceInfo["brand"] = DeviceInfoProvider.get()?.brand() ?: ""
        } catch (e: Exception) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
        }
        return deviceInfo
    }

    /**
     * Listeners are notified on every update. The module's cached config is reloaded only when
     * safe mode is not active; otherwise the cached item stays as it was when safe mode began.
     */
    override fun onModuleUpdated(module: String, networkChangedVersions: List<String>) {
        LuBanSDK.fps().addHomeScrollTag("tag", "on_ccms_config_update")
        moduleListeners[module]?.forEach {
            it?.onModuleUpdate(module, networkChangedVersions)
        }
        Logger2.info(TAG, "onMoudleUpdate:$module")
        val isReplayOn = try {
            ccmsSource.isSafeModeActive()
        } catch (e: Exception) {
            Logger2.error(TAG, e.stackTrace.toString())
            false
        }
        if (!isReplayOn) {
            moduleConfigs[module] = ccmsClient?.loadModule(module)
        }
    }

    override fun refresh() {
        try {
            val client = ccmsClient
            if (client != null) {
                client.engine().refresh()
            }
        } catch (e: Exception) {
            Logger2.logException(TAG, e)
        }
    }

    override fun getMapConfig(
        module: String?,
        key: String,
        default: Map<String, String>?
    ): Map<String, String>? {
        val mapType = object : TypeToken<Map<String, String>>() {}.type
        var result: Map<String, String>? = default
        val stringValue = getStringConfigInternal(module, key, "", isPreload = true, isBackground = false)
        try {
            result = KsonProvider.get().fromJson<Map<String, String>>(stringValue, mapType) ?: default
        } catch (e: Exception) {
            Logger2.info(TAG, e.stackTrace.toString())
        }
        return result
    }

    override fun getListConfig(module: String?, key: String, default: MutableList<String>?): MutableList<String>? {
        val mapType = object : TypeToken<MutableList<String>>() {}.type
        var result: MutableList<String>? = default
        val stringValue = getStringConfigInternal(module, key, "", isPreload = true, isBackground = false)
        try {
            result = KsonProvider.get().fromJson<MutableList<String>>(stringValue, mapType) ?: default
        } catch (e: Exception) {
            Logger2.info(TAG, e.stackTrace.toString())
        }
        return result
    }

    override fun getLocalOverrideKeys(): MutableList<String> {
        val keySet: MutableList<String> = mutableListOf()
        try {
            if (!isCcmsAllowed(true)) {
                return keySet
            }
            val allKeys = dataStore?.allKeys()
            if (allKeys != null) {
                keySet.addAll(allKeys)
            }
        } catch (e: Exception) {
            Logger2.logException(TAG, e)
        }
        return keySet
    }

    override fun hasLocalValue(key: String?): Boolean {
        if (key.isNullOrEmpty()) return false
        return isCcmsAllowed(true) && (dataStore?.contains(key) ?: false)
    }

    /**
     * Lookup order for every typed getter is: replay data if replay is on and has data, then the
     * local override store, then the module cache. Each returned value is passed to recordValue,
     * so safe mode can compare it between launches.
     */
    override fun getLongConfig(default: Long, module: String?, key: String): Long {
        var result: Long = default
        if (ccmsSource.isReplayOn() && ccmsSource.replayData().hasData()) {
            result = ccmsSource.replayData().getLong(default, module, key, false)
            safeModeHelper.recordValue(result, module, key)
            return result
        }
        try {
            // This getter always passes true to isCcmsAllowed, unlike the other typed getters,
            // which pass isPreload.
            if (isCcmsAllowed(true) && dataStore?.contains(key) == true) {
                result = dataStore.getLong(key, default)
                safeModeHelper.recordValue(result, module, key)
                return result
            }
        } catch (e: Exception) {
            Logger2.logException(TAG, e)
            safeModeHelper.recordValue(result, module, key)
            return result
        }
        try {
            if (module.isNullOrEmpty()) {
                // Unlike the Boolean, String and Int getters, this check does not exempt
                // background lookups, so a null module returns the default whenever safe mode is
                // active.
                if (safeModeActive) {
                    LuBanSDK.nonFatal().reportException(Exception("ccms config with null module, key=$key"))
                    safeModeHelper.recordValue(result, module, key)
                    return result
                }
                // With no module given, the first cached module containing the key wins. The
                // iteration order follows moduleConfigs, which starts from the insertion-ordered
                // default module list.
                for (moduleConfig in moduleConfigs.values) {
                    if (moduleConfig?.containsKey(key) == true) {
                        result = moduleConfig.getLong(key) ?: default
                        break
                    }
                }
            } else {
                val config = moduleConfigs[module]
                // A missing or null cache entry triggers a synchronous loadModule. If that returns
                // null, the null is stored again, so the next lookup retries the load.
                result = if (!(moduleConfigs.containsKey(module) && config != null)) {
                    moduleConfigs[module] = ccmsClient?.loadModule(module)
                    moduleConfigs[module]?.getLong(key) ?: default
                } else {
                    config.getLong(key) ?: default
                }
                safeModeHelper.recordValue(result, module, key)
                return result
            }
        } catch (e: Exception) {
            Logger2.logException(TAG, e)
        }
        safeModeHelper.recordValue(result, module, key)
        return result
    }

    override fun getBooleanConfig(module: String?, key: String, default: Boolean): Boolean {
        return getBooleanConfigInternal(module, key, default, isPreload = true, isBackground = false)
    }

    override fun <T : Any> getCustomizeConfig(module: String?, key: String, default: T?): T? {
        // T is erased at runtime, so this TypeToken does not carry the caller's concrete type. The
        // result depends on how the parser treats an unresolved type variable.
        val mapType = object : TypeToken<T>() {}.type
        var result: T? = default
        val stringValue = getStringConfigInternal(module, key, "", isPreload = true, isBackground = false)
        try {
            result = KsonProvider.get().fromJson<T>(stringValue, mapType) ?: default
        } catch (e: Exception) {
            Logger2.info(TAG, e.stackTrace.toString())
        }
        return result
    }

    override fun getIntConfig(module: String?, key: String, default: Int): Int {
        return getIntConfigInternal(module, default, true, key, false)
    }

    override fun getJsonArrayConfig(module: String?, key: String, default: String?): JsonArray {
        var jsonArray: JsonArray? = null
        try {
            val jsonString = getStringConfigInternal(
                module,
                key,
                default,
                isPreload = true,
                isBackground = false
            )
            try {
                jsonArray = KsonProvider.get().fromJson(jsonString, JsonArray::class.java)
            } catch (e: Exception) {
                Logger2.info(TAG, e.stackTrace.toString())
            }
        } catch (e: Exception) {
            return JsonArray()
        }
        return jsonArray ?: JsonArray()
    }

    override fun getJsonConfig(module: String?, key: String, default: String?): JsonObject? {
        // An empty JsonObject is returned when the lookup throws. When parsing succeeds on an
        // empty string, the parser's result replaces it and may be null.
        var result: JsonObject? = JsonObject()
        try {
            val jsonString = getStringConfigInternal(
                module,
                key,
                default,
                isPreload = true,
                isBackground = false
            )
            try {
                result = KsonProvider.get().fromJson(jsonString, JsonObject::class.java)
            } catch (e: Exception) {
                Logger2.info(TAG, e.stackTrace.toString())
            }
        } catch (ignored: Exception) {
        }
        return result
    }

    override fun getModuleConfigs(moduleName: String): Map<String, String> {
        val configs = ccmsClient?.engine()?.moduleValues(moduleName)
        return configs ?: HashMap()
    }

    override fun getStringConfig(module: String?, key: String, default: String?): String? {
        return getStringConfigInternal(module, key, default, isPreload = true, isBackground = false)
    }

    override fun getTypeConfig(
        module: String?,
        key: String,
        type: Type,
        default: Any?
    ): Any? {
        var result: Any? = default
        val stringValue = getStringConfigInternal(module, key, "", isPreload = true, isBackground = false)
        try {
            result = KsonProvider.get().fromJson<Any>(stringValue, type)
        } catch (e: Exception) {
            Logger2.info(TAG, e.stackTrace.toString())
        }
        // A parse that yields null falls back to the default.
        return result ?: default
    }

    override fun addModuleListener(module: String, listener: CcmsEventListener) {
        // putIfAbsent lets two threads registering the first listener for the same module end up
        // sharing one list, so neither registration is lost.
        val listeners = moduleListeners[module] ?: CopyOnWriteArrayList<CcmsEventListener>().let {
            moduleListeners.putIfAbsent(module, it) ?: it
        }
        listeners.add(listener)
    }

    override fun clearLocalOverrides() {
        dataStore?.clearAll()
    }

    override fun getGlobalBooleanConfig(key: String, default: Boolean): Boolean {
        return getBooleanConfigInternal(null, key, default, isPreload = true, isBackground = true)
    }

    override fun getSafeModeAbTestConfig(): CcmsSafeModeAbTestConfig {
        return safeModeHelper.safeModeConfig()
    }

    override fun getModuleVersions(): MutableList<Triple<Long?, Long?, MutableList<String>>>? {
        val client = ccmsClient ?: return null
        val versions = mutableListOf<Triple<Long?, Long?, String?>>()
        // Versions come from V2 storage records or from the legacy snapshot. Each entry is then
        // paired with its module's current key names, and an unknown module gives an empty list.
        if (client.v2Enabled) {
            client.v2Storage?.records()?.forEach { info ->
                versions.add(
                    Triple(
                        info.moduleId,
                        info.version,
                        info.moduleName
                    )
                )
            }
        } else {
            client.storage?.snapshot()?.modules()?.forEach { (_, earlyRequestInfo) ->
                versions.add(
                    Triple(
                        earlyRequestInfo.moduleId,
                        earlyRequestInfo.version.toLong(),
                        earlyRequestInfo.moduleName
                    )
                )
            }
        }
        return versions.map { triple ->
            Triple(
                triple.first,
                triple.second,
                ccmsClient?.engine()?.moduleValues(triple.third)?.keys?.toMutableList()
                    ?: mutableListOf()
            )
        }.toMutableList()
    }

    override fun getMapListConfig(
        module: String?,
        key: String,
        default: Map<String, MutableList<String>>?
    ): Map<String, MutableList<String>>? {
        val mapType = object : TypeToken<Map<String, MutableList<String>>>() {}.type
        var result: Map<String, MutableList<String>>? = default
        val stringValue = getStringConfigInternal(module, key, "", isPreload = true, isBackground = false)
        try {
            result = KsonProvider.get().fromJson<Map<String, MutableList<String>>>(stringValue, mapType) ?: default
        } catch (e: Exception) {
            Logger2.info(TAG, e.stackTrace.toString())
        }
        return result
    }

    /**
     * When safe mode is active, initialization is skipped unless the caller forces a retry.
     */
    override fun initialize(forceRetry: Boolean) {
        if (safeModeActive && !forceRetry) {
            return
        }
        if (ccmsClient == null) {
            ccmsClient = createCcmsClient()
        }
        val manager: IMMKVManager = MmkvManagerProvider.get()!!
        // When isOptCcms is set, modules are not preloaded and are fetched lazily on first lookup.
        if (!manager.isOptCcms) {
            ccmsClient?.let {
                moduleConfigs.putAll(it.engine().allModules())
            }
        }
    }

    @Deprecated("")
    override fun getGlobalJsonConfig(module: String, default: String?): JsonObject? {
        return getJsonConfig(null, module, default)
    }

    /**
     * Any stored value for the key is removed before the listener is registered, so the override
     * starts empty.
     */
    override fun setLocalOverride(key: String, dataStoreKey: DataStoreKey<*>) {
        if (dataStore?.contains(key) == true) {
            dataStore.remove(key)
        }
        dataStore?.registerListener(key, dataStoreKey)
    }

    override fun getGlobalStringConfig(key: String, default: String?): String? {
        return getStringConfigInternal(
            null,
            key,
            default,
            isPreload = true,
            isBackground = true
        )
    }

    override fun <T> getConfigOfType(
        type: TypeToken<T>,
        module: String?,
        key: String,
        default: T?
    ): T? {
        return getTypeConfig(module, key, type.type, default) as T?
    }

    override fun fetchResource(
        module: String,
        version: String,
        language: String?,
        path: String,
        callback: CcmsCallback
    ) {
        ccmsClient?.engine()?.fetchResource(
            module,
            version,
            language,
            path,
            NodeCallbackAdapter(callback)
        )
    }

    override fun getGlobalIntConfig(default: Int, key: String): Int {
        return getIntConfigInternal(null, default, true, key, true)
    }

    override fun getAllModules(): MutableList<CcmsItem>? {
        val client = ccmsClient ?: return null
        val modules = client.engine().allModules() ?: return null
        return modules.values.toMutableList()
    }

    override fun containsLocalKey(key: String): Boolean {
        return isCcmsAllowed(true) && (dataStore?.contains(key) ?: false)
    }

    fun getBooleanConfigInternal(
        module: String?,
        key: String,
        default: Boolean,
        isPreload: Boolean,
        isBackground: Boolean
    ): Boolean {
        if (ccmsSource.isReplayOn() && ccmsSource.replayData().hasData()) {
            val result = ccmsSource.replayData().getBoolean(module, key, default, isBackground)
            safeModeHelper.recordValue(result, module, key)
            return result
        }
        try {
            if (isCcmsAllowed(isPreload) && dataStore?.contains(key) == true) {
                val result = dataStore.getBoolean(key, default)
                safeModeHelper.recordValue(result, module, key)
                return result
            }
        } catch (e: Exception) {
            Logger2.logException(TAG, e)
            safeModeHelper.recordValue(default, module, key)
            return default
        }
        try {
            if (module.isNullOrEmpty()) {
                if (safeModeActive && !isBackground) {
                    LuBanSDK.nonFatal().reportException(Exception("ccms config with null module, key=$key"))
                    safeModeHelper.recordValue(default, module, key)
                    return default
                } else {
                    for (moduleConfig in moduleConfigs.values) {
                        if (moduleConfig?.containsKey(key) == true) {
                            val result = moduleConfig.getBoolean(key) ?: default
                            safeModeHelper.recordValue(result, module, key)
                            return result
                        }
                    }
                }
            } else {
                var config = moduleConfigs[module]
                if (!(moduleConfigs.containsKey(module) && config != null)) {
                    moduleConfigs[module] = ccmsClient?.loadModule(module)
                    config = moduleConfigs[module]
                }
                val result = config?.getBoolean(key) ?: default
                safeModeHelper.recordValue(result, module, key)
                return result
            }
        } catch (e: Exception) {
            Logger2.logException(TAG, e)
        }
        safeModeHelper.recordValue(default, module, key)
        return default
    }

    fun getStringConfigInternal(
        module: String?,
        key: String,
        default: String?,
        isPreload: Boolean,
        isBackground: Boolean
    ): String? {
        if (ccmsSource.isReplayOn() && ccmsSource.replayData().hasData()) {
            val result = ccmsSource.replayData().getString(module, key, default, isBackground)
            safeModeHelper.recordValue(result, module, key)
            return result
        }
        try {
            if (isCcmsAllowed(isPreload) && dataStore?.contains(key) == true) {
                // A stored override that reads as null falls back to the default.
                val result = dataStore.getString(key) ?: default
                safeModeHelper.recordValue(result, module, key)
                return result
            }
        } catch (e: Exception) {
            Logger2.logException(TAG, e)
            safeModeHelper.recordValue(default, module, key)
            return default
        }
        try {
            if (module.isNullOrEmpty()) {
                if (safeModeActive && !isBackground) {
                    LuBanSDK.nonFatal().reportException(Exception("ccms config with null module, key=$key"))
                    safeModeHelper.recordValue(default, module, key)
                    return default
                } else {
                    for (moduleConfig in moduleConfigs.values) {
                        if (moduleConfig?.containsKey(key) == true) {
                            // String values are read through the item's store. The other types are
                            // read through the item itself.
                            val result = moduleConfig.store.getString(key) ?: default
                            safeModeHelper.recordValue(result, module, key)
                            return result
                        }
                    }
                }
            } else {
                var config = moduleConfigs[module]
                if (!(moduleConfigs.containsKey(module) && config != null)) {
                    moduleConfigs[module] = ccmsClient?.loadModule(module)
                    config = moduleConfigs[module]
                }
                val result = config?.store?.getString(key) ?: default
                safeModeHelper.recordValue(result, module, key)
                return result
            }
        } catch (e: Exception) {
            Logger2.logException(TAG, e)
        }
        safeModeHelper.recordValue(default, module, key)
        return default
    }

    fun getIntConfigInternal(
        module: String?,
        default: Int,
        isPreload: Boolean,
        key: String,
        isBackground: Boolean
    ): Int {
        if (ccmsSource.isReplayOn() && ccmsSource.replayData().hasData()) {
            val result = ccmsSource.replayData().getInt(default, module, key, isBackground)
            safeModeHelper.recordValue(result, module, key)
            return result
        }
        try {
            if (isCcmsAllowed(isPreload) && dataStore?.contains(key) == true) {
                val result = dataStore.getInt(key, default)
                safeModeHelper.recordValue(result, module, key)
                return result
            }
        } catch (e: Exception) {
            Logger2.logException(TAG, e)
            safeModeHelper.recordValue(default, module, key)
            return default
        }
        try {
            if (module.isNullOrEmpty()) {
                if (safeModeActive && !isBackground) {
                    LuBanSDK.nonFatal().reportException(Exception("ccms config with null module, key=$key"))
                    safeModeHelper.recordValue(default, module, key)
                    return default
                } else {
                    for (moduleConfig in moduleConfigs.values) {
                        if (moduleConfig?.containsKey(key) == true) {
                            val result = moduleConfig.getInt(key) ?: default
                            safeModeHelper.recordValue(result, module, key)
                            return result
                        }
                    }
                }
            } else {
                var config = moduleConfigs[module]
                if (!(moduleConfigs.containsKey(module) && config != null)) {
                    moduleConfigs[module] = ccmsClient?.loadModule(module)
                    config = moduleConfigs[module]
                }
                val result = config?.getInt(key) ?: default
                safeModeHelper.recordValue(result, module, key)
                return result
            }
        } catch (e: Exception) {
            Logger2.logException(TAG, e)
        }
        safeModeHelper.recordValue(default, module, key)
        return default
    }

    override fun getJsonConfig(module: String?, key: String, default: JsonObject?): JsonObject? {
        var result: JsonObject? = JsonObject()
        try {
            val jsonString = getStringConfigInternal(
                module,
                key,
                "",
                isPreload = true,
                isBackground = false
            )
            try {
                result = KsonProvider.get().fromJson(jsonString, JsonObject::class.java) ?: default
            } catch (e: Exception) {
                Logger2.info(TAG, e.stackTrace.toString())
            }
        } catch (ignored: Exception) {
        }
        return result
    }

    companion object {
        private const val TAG = "CcmsConfigManager"
    }
}
