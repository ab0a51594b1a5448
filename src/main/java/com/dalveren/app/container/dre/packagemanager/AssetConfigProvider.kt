package com.dalveren.app.container.dre.packagemanager

import android.text.TextUtils
import com.dalveren.app.bridges.dre.navigate.DreNavigateHelper
import com.dalveren.app.container.api.DreContainerService
import com.dalveren.app.container.perf.PerfMonitor
import com.dalveren.app.infra.utils.HashUtilsProvider
import com.dalveren.app.splogger.api.SpLoggerProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.leego.adapter.packagermanager.IDREAssetDataProvider
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import com.dalveren.leego.adapter.packagermanager.model.DREAssetsConfig
import com.dalveren.leego.js.core.util.DebugUtil
import com.dalveren.leego.packagemanager.DREAssetManager
import com.dalveren.leego.utils.ToastUtils
import com.dalveren.luban.LuBanSDK
import com.dalveren.sdk.util.JsonParser
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * Chooses between the RMS and CCMS asset sources on every call, so a change to the RMS switch
 * takes effect on the next fetch.
 */
class AssetConfigProvider : IDREAssetDataProvider {
    override fun fetchAssets(): CopyOnWriteArrayList<DREAssetsConfig?> {
        if (DreRmsConfigUtil.isRmsEnabled()) {
            return fetchRmsAssets()
        } else {
            return fetchCcmsAssets()
        }
    }

    /**
     * Both branches hash the raw config text, so any change to it, even reordering or whitespace,
     * yields a new MD5.
     */
    override fun getAssetConfigMd5(): String {
        if (DreRmsConfigUtil.isRmsEnabled()) {
            DreRmsConfigUtil.ensureInit()
            val rmsManifestJson = DreRmsConfigUtil.getSharedPreferences()?.getString("dre_rms_config", "") ?: ""
            return HashUtilsProvider.get()!!.md5(rmsManifestJson)
        } else {
            // CCMS 模块配置列表的 MD5
            if (com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance == null) {
                // Double-checked creation of the shared CcmsConfigManager. The second null check
                // inside the lock stops two threads from both building an instance. Without a
                // registered factory this throws IllegalStateException.
                synchronized(com.dalveren.app.remoteconfig.util.CcmsConfigManager::class.java) {
                    if (com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance == null) {
                        val factory = com.dalveren.app.remoteconfig.util.CcmsConfigManager.factory
                            ?: throw IllegalStateException("CcmsConfigManager factory not set. Call CcmsConfigManager.setFactory() first.")
                        com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance =
                            com.dalveren.app.remoteconfig.util.CcmsConfigManager(factory.create())
                    }
                }
            }
            val allConfig = com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance!!.getModuleConfigs("shopee_dre-android")
            val stringBuilder = java.lang.StringBuilder()
            // The MD5 depends on the map's key iteration order. Values are joined with no
            // separator, so splitting the same text differently across keys produces the same
            // hash.
            for (key in allConfig.keys) {
                stringBuilder.append(allConfig[key])
            }
            return HashUtilsProvider.get()!!.md5(stringBuilder.toString())
        }
    }

    /**
     * In CCMS mode the MD5 and the asset list come from two separate getModuleConfigs reads, so a
     * config update between them can leave the pair out of step.
     */
    override fun getAssetRMSConfigMd5AndDREAssetsConfig(): Pair<String, CopyOnWriteArrayList<DREAssetsConfig?>> {
        if (DreRmsConfigUtil.isRmsEnabled()) {
            return fetchRmsMd5AndAssets()
        } else {
            // CCMS 模块配置列表的 MD5
            if (com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance == null) {
                synchronized(com.dalveren.app.remoteconfig.util.CcmsConfigManager::class.java) {
                    if (com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance == null) {
                        val factory = com.dalveren.app.remoteconfig.util.CcmsConfigManager.factory
                            ?: throw IllegalStateException("CcmsConfigManager factory not set. Call CcmsConfigManager.setFactory() first.")
                        com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance =
                            com.dalveren.app.remoteconfig.util.CcmsConfigManager(factory.create())
                    }
                }
            }
            val allConfig = com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance!!.getModuleConfigs("shopee_dre-android")
            val stringBuilder = java.lang.StringBuilder()
            for (key in allConfig.keys) {
                stringBuilder.append(allConfig[key])
            }
            val assetsList = fetchCcmsAssets()
            return Pair(HashUtilsProvider.get()!!.md5(stringBuilder.toString()), assetsList)
        }
    }

    override fun isPFBEnv(): Boolean {
        return DreRmsConfigUtil.isPFBEnv
    }

    /**
     * The returned list is empty, never null, whenever the stored JSON is empty, has no "data"
     * object, or fails to parse. Entries parsed before a failure stay in the list.
     */
    private fun fetchRmsMd5AndAssets(): Pair<String, CopyOnWriteArrayList<DREAssetsConfig?>> {
        val traceIdKey = "dre_rms_config_request_trace_id"
        DreRmsConfigUtil.ensureInit()
        val rmsManifestJson = DreRmsConfigUtil.getSharedPreferences()?.getString("dre_rms_config", "") ?: ""
        val assetsList: CopyOnWriteArrayList<DREAssetsConfig?> = CopyOnWriteArrayList()
        // The outer catch also swallows errors thrown by the reporting code in the inner catch, so
        // this method still returns a pair whatever happens.
        try {
            try {
                // 解析 JSON 数据
                if (!TextUtils.isEmpty(rmsManifestJson)) {
                    // 获取 "data" 对象
                    val dataObj = JSONObject(rmsManifestJson).optJSONObject("data")
                    if (dataObj != null) {
                        // 遍历 "data" 中的所有配置项
                        val keys = dataObj.keys()
                        if (keys != null) {
                            while (keys.hasNext()) {
                                val key = keys.next()
                                val itemStr = dataObj.optString(key)
                                // Each value under "data" is a separate asset. An entry that
                                // parses to null is still wrapped and added here.
                                val dreAsset = JsonParser.fromJson(itemStr, DREAsset::class.java)
                                assetsList.add(DREAssetsConfig(dreAsset))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                val errorMsg = e.message
                // 记录 RMS 配置解析异常
                val traceId = DreRmsConfigUtil.getSharedPreferences()?.getString(traceIdKey, "")
                ServiceRouter.getService(DreContainerService::class.java)?.onDREManifestParseError(rmsManifestJson, e, traceId ?: "")

                PerfMonitor.report(e, "onException", null)
                SpLoggerProvider.getLogger()?.logNonFatal(e)
                LuBanSDK.nonFatal().reportException(e)
                if (!DebugUtil.isForPublic()) {
                    ToastUtils.showIfNotPublic(e.toString())
                }
            }
        } catch (t: Throwable) {
            // 解析或上报中的任何错误都不影响返回结果
        }
        // 配置为空时返回 EMPTY_MD5
        val md5 = HashUtilsProvider.get()!!.md5(rmsManifestJson)
        return Pair(if (!TextUtils.isEmpty(rmsManifestJson)) md5 else "EMPTY_MD5", assetsList)
    }

    /**
     * Same parsing as fetchRmsMd5AndAssets, but without the MD5. The early returns inside the try
     * hand back the empty list directly.
     */
    private fun fetchRmsAssets(): CopyOnWriteArrayList<DREAssetsConfig?> {
        DreRmsConfigUtil.ensureInit()
        val traceIdKey = "dre_rms_config_request_trace_id"
        var rmsManifestJson: String? = null
        val assetsList: CopyOnWriteArrayList<DREAssetsConfig?> = CopyOnWriteArrayList()
        try {
            try {
                rmsManifestJson = DreRmsConfigUtil.getSharedPreferences()?.getString("dre_rms_config", "")
                // 解析 JSON 数据
                if(TextUtils.isEmpty(rmsManifestJson)) {
                    return assetsList
                }
                val jsonObject = JSONObject(rmsManifestJson)

                // 获取 "data" 对象
                val dataObj = jsonObject.optJSONObject("data")
                if (dataObj == null) {
                    return assetsList
                }
                // 遍历 "data" 中的所有配置项
                val keys = dataObj.keys()
                if(keys == null) {
                    return assetsList
                }
                while (keys.hasNext()) {
                    val key = keys.next()
                    val itemStr = dataObj.optString(key)
                    val dreAsset = JsonParser.fromJson(itemStr, DREAsset::class.java)
                    assetsList.add(DREAssetsConfig(dreAsset))
                }
            } catch (e: Exception) {
                val errorMsg = e.message
                // 记录 RMS 配置解析异常
                val traceId = DreRmsConfigUtil.getSharedPreferences()?.getString(traceIdKey, "")
                // rmsManifestJson is null here if the preferences read itself threw, so an empty
                // string is reported instead.
                ServiceRouter.getService(DreContainerService::class.java)?.onDREManifestParseError(rmsManifestJson ?: "", e, traceId ?: "")

                PerfMonitor.report(e, "onException", null)
                SpLoggerProvider.getLogger()?.logNonFatal(e)
                LuBanSDK.nonFatal().reportException(e)
                if (!DebugUtil.isForPublic()) {
                    ToastUtils.showIfNotPublic(e.toString())
                }
            }
        } catch (t: Throwable) {
            // 解析或上报中的任何错误都不影响返回结果
        }
        return assetsList
    }

    /**
     * Public so callers can read CCMS assets directly. It also updates DREAssetManager with the
     * module names it accepted, or with null when CCMS holds no configs.
     */
    fun fetchCcmsAssets(): CopyOnWriteArrayList<DREAssetsConfig?> {
        // 1. 获取所有配置项
        if (com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance == null) {
            synchronized(com.dalveren.app.remoteconfig.util.CcmsConfigManager::class.java) {
                if (com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance == null) {
                    val factory = com.dalveren.app.remoteconfig.util.CcmsConfigManager.factory
                        ?: throw IllegalStateException("CcmsConfigManager factory not set. Call CcmsConfigManager.setFactory() first.")
                    com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance =
                        com.dalveren.app.remoteconfig.util.CcmsConfigManager(factory.create())
                }
            }
        }
        val configs = com.dalveren.app.remoteconfig.util.CcmsConfigManager.instance!!.getModuleConfigs("shopee_dre-android")
        val assetsList: CopyOnWriteArrayList<DREAssetsConfig?> = CopyOnWriteArrayList()
        if (configs.isEmpty()) {
            DREAssetManager.updateCCMSAssetList(null)
            return assetsList
        }
        val updatedModuleNames = mutableListOf<String>()
        // Each key is handled on its own. An empty value, an unparsable value or a thrown
        // exception only skips that key, and the remaining keys are still processed.
        configs.keys.forEach {
            try {
                if (TextUtils.isEmpty(configs[it])) {
                    val ex = Exception("fetchAssets TextUtils.isEmpty(configs[it]) it=$it")
                    PerfMonitor.report(ex, "onException", null)
                    SpLoggerProvider.getLogger()?.logNonFatal(ex)
                    LuBanSDK.nonFatal().reportException(ex)
                    if (!DebugUtil.isForPublic()) {
                        ToastUtils.showIfNotPublic(ex.toString())
                    }
                    return@forEach
                }
                val assetConfig = JsonParser.fromJson(configs[it], DREAssetsConfig::class.java)
                if (null == assetConfig) {
                    val ex = Exception("fetchAssets assetConfig == null it=$it")
                    PerfMonitor.report(ex, "onException", null)
                    SpLoggerProvider.getLogger()?.logNonFatal(ex)
                    LuBanSDK.nonFatal().reportException(ex)
                    if (!DebugUtil.isForPublic()) {
                        ToastUtils.showIfNotPublic(ex.toString())
                    }
                    return@forEach
                }
                // Configs without a remoteAsset are dropped without any report, unlike empty or
                // unparsable ones.
                if (null == assetConfig.remoteAsset) {
                    return@forEach
                }
                assetsList.add(assetConfig)
                assetConfig.remoteAsset?.moduleName?.let {
                    updatedModuleNames.add(it)
                }
            } catch (ex: Exception) {
                PerfMonitor.report(ex, "onException", null)
                SpLoggerProvider.getLogger()?.logNonFatal(ex)
                // Unlike the checks above, this path does not report to LuBan, and it skips the
                // toast for navigation errors.
                if (!DreNavigateHelper.isNavigationError(ex)) {
                    ToastUtils.showIfNotPublic(ex.toString())
                }
            }
        }
        // Only modules that were added and have a non-null moduleName are passed on. A fully
        // rejected map passes an empty list rather than null.
        DREAssetManager.updateCCMSAssetList(updatedModuleNames)
        return assetsList
    }
}
