package com.dalveren.ccms

import android.content.Context
import com.dalveren.ccms.interfaces.CcmsCallback
import com.dalveren.ccms.interfaces.CcmsClientHost
import com.dalveren.ccms.interfaces.KeyValueStore
import com.dalveren.ccms.interfaces.ModuleUpdateCallback
import com.dalveren.ccms.fileDownloader.core.DownloadRequest
import com.dalveren.ccms.net.CcmsDownloadCallback
import com.dalveren.ccms.net.NodeDownloadFinishTask
import com.dalveren.ccms.net.NodeDownloader
import com.dalveren.ccms.net.ResultListener
import com.dalveren.ccms.storage.NodeStorage
import com.dalveren.ccms.storage.StoreProvider
import com.dalveren.ccms.util.Logger2
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * Stand-in for the CCMS SDK's client (outside code, not served here). It fetches the app's config
 * modules from the config server at [serverUrl] (or, when that setting is unset, the URL the app
 * configured): GET `api/v2/modules?app_id=..&app_version=..&device_id=..&user_id=..`, answered with
 * `{"modules":[{"id":1,"name":"...","version":2,"values":{"key":"value"}}]}`. A fetch starts when
 * the client is built and on each [Engine.refresh]; after it, each module's update callbacks hear
 * the keys whose values changed, then the fetch callbacks hear success or failure. Resources are
 * fetched from `api/v2/resource/<module>/<version>/<path>` into the client's directory. Files the
 * config names are downloaded through the SDK's node downloader ([downloadFile]). Each module is
 * kept as a node of the SDK's node storage ([nodeStorage]), whose stores the stand-in keeps in
 * memory; after each fetch the storage retries the node file downloads that failed before (its
 * records are kept in MMKV).
 */
class CcmsClient(val context: Context, val config: SdkConfig) : CcmsListener {

    val fetchCallbacks: MutableList<CcmsClientHost> = CopyOnWriteArrayList()

    val v2Enabled: Boolean = config.settings.v2Enabled

    private val records = ConcurrentHashMap<String, ModuleRecord>()
    private val engine = Engine()
    private val moduleCallbacks: MutableList<ModuleUpdateCallback> = CopyOnWriteArrayList()

    /** The module records of the V2 storage (null when V2 is off). */
    val v2Storage: V2Storage? = if (v2Enabled) V2Storage() else null

    /** The legacy snapshot storage; the stand-in keeps none. */
    val storage: LegacyStorage? = null

    /** The SDK's stores by name, kept in memory; a node's store outlives its node in the cache. */
    private val stores = object : StoreProvider {
        private val byName = ConcurrentHashMap<String, KeyValueStore>()
        override fun getStore(name: String, multiProcess: Boolean): KeyValueStore = byName.getOrPut(name) { MapStore() }
        override fun createStore(name: String, multiProcess: Boolean): KeyValueStore = byName.getOrPut(name) { MapStore() }
    }

    /** The SDK's node file downloader. */
    val nodeDownloader = NodeDownloader(context, config, stores)

    /** The SDK's node storage: one node per module; node files under the client's directory. */
    val nodeStorage = NodeStorage(stores, config.getExecutor(), true, config,
        config.settings.dirPath ?: context.filesDir.path)

    init {
        config.getExecutor().execute { fetch() }
    }

    /**
     * Downloads [url] into [destDir]/[fileName] through the node downloader; the file must match
     * [md5] when one is given. The listener hears code 0 with the file's path, else 1 or 3.
     */
    fun downloadFile(url: String, destDir: String, fileName: String, md5: String, listener: ResultListener) {
        val request = DownloadRequest(android.net.Uri.parse(url))
        request.filePath = NodeDownloadFinishTask.tmpPath(destDir, fileName)
        request.showToast = false
        request.callback = CcmsDownloadCallback(nodeDownloader, listener, fileName, url, destDir, fileName, md5,
            "externalModule.externalNode", fileName, false)
        nodeDownloader.downloader.download(request)
    }

    fun engine(): Engine = engine

    /** The module's values as last fetched, or null when no fetch has brought it. */
    fun loadModule(module: String): CcmsItem? = if (records.containsKey(module)) nodeStorage.getOrCreateNode(module) else null

    private fun baseUrl(): String {
        val url = serverUrl ?: config.settings.url ?: ""
        return if (url.endsWith("/")) url else "$url/"
    }

    private fun fetch() {
        val settings = config.settings
        try {
            val query = listOf(
                "app_id" to settings.appId,
                "app_version" to settings.appVersion,
                "device_id" to settings.deviceId,
                "user_id" to settings.userId?.toString()
            ).joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v ?: "", "UTF-8") }
            val connection = URL(baseUrl() + "api/v2/modules?" + query).openConnection() as HttpURLConnection
            val body = try {
                if (connection.responseCode != 200) {
                    throw IllegalStateException("HTTP " + connection.responseCode)
                }
                connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                connection.disconnect()
            }
            val list = JSONObject(body).getJSONArray("modules")
            val changes = LinkedHashMap<String, List<String>>()
            for (i in 0 until list.length()) {
                val module = list.getJSONObject(i)
                val name = module.getString("name")
                val values = module.optJSONObject("values") ?: JSONObject()
                val store = nodeStorage.getOrCreateNode(name).store as MapStore
                changes[name] = store.replaceAll(values.keys().asSequence().associateWith { values.getString(it) })
                records[name] = ModuleRecord(module.optLong("id"), module.optLong("version"), name)
            }
            changes.forEach { (name, keys) -> moduleCallbacks.forEach { it.onModuleUpdated(name, keys) } }
            fetchCallbacks.forEach { it.onFetchSuccess() }
        } catch (e: Exception) {
            Logger2.error("CcmsClient", e)
            fetchCallbacks.forEach { it.onFetchFailed() }
        }
        try {
            nodeStorage.retryFailedDownloads()
        } catch (e: Throwable) {
            // MMKV is native: where it cannot load, no records are read.
            Logger2.error("CcmsClient", e)
        }
    }

    inner class Engine {
        fun addModuleUpdateCallback(callback: ModuleUpdateCallback) {
            moduleCallbacks.add(callback)
        }

        fun moduleValues(module: String?): Map<String, String>? =
            if (records.containsKey(module ?: "")) nodeStorage.getNodeValues(module!!) else null

        fun allModules(): Map<String, CcmsItem> = records.keys.associateWith { nodeStorage.getOrCreateNode(it) }

        fun refresh() {
            config.getExecutor().execute { fetch() }
        }

        fun fetchResource(module: String, version: String, language: String?, path: String, callback: CcmsCallback) {
            config.getExecutor().execute {
                try {
                    val connection = URL(baseUrl() + "api/v2/resource/$module/$version/$path").openConnection() as HttpURLConnection
                    try {
                        if (connection.responseCode != 200) {
                            callback.onResult(connection.responseCode, "HTTP " + connection.responseCode)
                            return@execute
                        }
                        val file = File(config.settings.dirPath ?: context.filesDir.path, "$module/$version/${language ?: ""}/$path")
                        file.parentFile?.mkdirs()
                        connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                        callback.onResult(0, file.absolutePath)
                    } finally {
                        connection.disconnect()
                    }
                } catch (e: Exception) {
                    callback.onResult(-1, e.toString())
                }
            }
        }
    }

    class ModuleRecord(val moduleId: Long?, val version: Long?, val moduleName: String)

    inner class V2Storage {
        fun records(): List<ModuleRecord> = ArrayList(records.values)
    }

    class EarlyRequestInfo(val moduleId: Long?, val version: Int, val moduleName: String)

    class Snapshot(private val modules: Map<String, EarlyRequestInfo>) {
        fun modules(): Map<String, EarlyRequestInfo> = modules
    }

    class LegacyStorage {
        fun snapshot(): Snapshot? = null
    }

    /** A module's values in memory, strings as the server sent them. */
    class MapStore : KeyValueStore {
        private val values = ConcurrentHashMap<String, String>()

        /** Puts the new values in place of the old and gives the keys whose value changed. */
        fun replaceAll(newValues: Map<String, String>): List<String> {
            val changed = (values.keys + newValues.keys).filter { values[it] != newValues[it] }
            values.putAll(newValues)
            values.keys.retainAll(newValues.keys)
            return changed
        }

        override fun clearAll() = values.clear()
        override fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key]?.toBooleanStrictOrNull() ?: defaultValue
        override fun getFloat(defaultValue: Float, key: String): Float = values[key]?.toFloatOrNull() ?: defaultValue
        override fun getDouble(defaultValue: Double, key: String): Double = values[key]?.toDoubleOrNull() ?: defaultValue
        override fun getInt(defaultValue: Int, key: String): Int = values[key]?.toIntOrNull() ?: defaultValue
        override fun getLongOrDefault(defaultValue: Long, key: String): Long = values[key]?.toLongOrNull() ?: defaultValue
        override fun getStringOrDefault(key: String, defaultValue: String?): String? = values[key] ?: defaultValue
        override fun getLong(key: String): Long = values[key]?.toLongOrNull() ?: 0L
        override fun getString(key: String): String? = values[key]
        override fun removeKey(key: String) {
            values.remove(key)
        }
        override fun putBoolean(key: String, value: Boolean): Boolean = values.put(key, value.toString()).let { true }
        override fun putFloat(value: Float, key: String): Boolean = values.put(key, value.toString()).let { true }
        override fun putDouble(value: Double, key: String): Boolean = values.put(key, value.toString()).let { true }
        override fun putInt(value: Int, key: String): Boolean = values.put(key, value.toString()).let { true }
        override fun putLong(value: Long, key: String): Boolean = values.put(key, value.toString()).let { true }
        override fun writeString(key: String, value: String?): Boolean {
            if (value == null) values.remove(key) else values[key] = value
            return true
        }
        override fun allKeys(): Array<String> = values.keys.toTypedArray()
    }

    companion object {
        /** Where the config server is reached; null means the URL the app configured. */
        @JvmField
        @Volatile
        var serverUrl: String? = null
    }
}
