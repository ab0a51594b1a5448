package com.dalveren.app.biz.noti.impl.ui.config

import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.core.datastore.DataStoreKey
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.vn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** [ConfigSource] backed by [CcmsConfigManager]. */
internal class CcmsConfigSource : ConfigSource {

    /**
     * Any failure here, including a missing factory, leaves configManager null, so every member
     * falls back to empty results or no-ops.
     */
    private val configManager: CcmsConfigManager? = runCatching {
        if (null == CcmsConfigManager.getInstance()) {
            // Double-checked under the class lock so two sources created at once don't each
            // install their own instance.
            synchronized(CcmsConfigManager::class.java) {
                if (null == CcmsConfigManager.getInstance()) {
                    CcmsConfigManager.instance =
                        CcmsConfigManager(
                            checkNotNull(CcmsConfigManager.factory) {
                                "CcmsConfigManager factory not set. Call CcmsConfigManager.setFactory() first."
                            }.create(),
                        )
                }
            }
        }
        CcmsConfigManager.getInstance()
    }.getOrNull()

    /**
     * The store is only opened when a manager exists, so isStoreAvailable implies isConfigLoaded.
     */
    private val dataStore: KeyValueStore? =
        if (configManager != null) DataStoreHelper.getDataStore("ccmsFbz") else null

    override val title get() = "CCMS Config"
    override val tag get() = "CCMS"
    override val searchHint get() = "Search config keys"
    override val sectionTitle get() = "CONFIG KEYS"
    override val emptyMessage get() = "No config keys found"
    override val groupLabel get() = "Module"
    override val ungroupedLabel get() = "not in any module"
    override val description get() =
        "Applies only on this device. Some features need an app restart before the override takes effect."
    override val refetchingLabel get() = "Refetch requested"
    override val icon get() = R.drawable.noti_fz_ic_tune

    override val isFilterable get() = true
    override val isResettable get() = true

    override val isConfigLoaded get() = configManager != null
    val isRemoteConfigAvailable get() = configManager != null
    override val isStoreAvailable get() = dataStore != null

    override fun buildItems(): List<ConfigItem> {
        val manager = configManager ?: return emptyList()
        val modules = manager.getAllModules().orEmpty()
        return buildList {
            modules.forEach { module ->
                val configs = manager.getModuleConfigs(module.key)
                addAll(module.keys.map { key -> ConfigItem(key, configs[key], module.key) })
            }
        }
    }

    override fun readValue(key: String): String {
        val manager = configManager ?: return ""
        // Unknown keys skip the typed probing and return the plain string lookup, or "" when that
        // is null.
        if (!containsKey(key)) return manager.getGlobalStringConfig(key, "") ?: ""
        manager.getGlobalStringConfig(key, null)?.let { return it }
        // An int read that keeps the sentinel default means the key holds no int.
        manager.getGlobalIntConfig(INT_SENTINEL, key).takeIf { it != INT_SENTINEL }?.let { return it.toString() }
        // A boolean read that ignores both defaults means the key holds a boolean.
        val boolTrue = manager.getGlobalBooleanConfig(key, true)
        // A boolean key returns its stored value for both defaults; a non-boolean key echoes each
        // default, so the two differ and "" is returned.
        val boolFalse = manager.getGlobalBooleanConfig(key, false)
        return if (boolTrue == boolFalse) boolTrue.toString() else ""
    }

    override fun containsKey(key: String) = configManager?.containsLocalKey(key) == true

    override fun getAllKeys(): Collection<String> = configManager?.localOverrideKeys.orEmpty()

    override suspend fun refetch(): String? {
        // The refetch call's result is not awaited; the fixed wait below only gives it time to
        // land before the caller reloads.
        withContext(Dispatchers.Default) { configManager?.refresh() }
        delay(REFETCH_WAIT_MS)
        return null
    }

    override suspend fun write(key: String, value: String, type: ValueType) {
        withContext(Dispatchers.Default) {
            val boxed = when (type) {
                // A non-numeric value throws NumberFormatException here, so the override is not
                // stored.
                ValueType.INT -> DataStoreKey(value.toInt())
                // Any text other than "true" (case-insensitive) becomes false.
                ValueType.BOOLEAN -> DataStoreKey(value.toBoolean())
                ValueType.STRING -> DataStoreKey(value)
            }
            configManager?.setLocalOverride(key, boxed)
        }
    }

    override suspend fun remove(key: String) {
        // Removes the key straight from the data store rather than going through configManager.
        withContext(Dispatchers.Default) { dataStore?.remove(key) }
    }

    override suspend fun resetAll() {
        withContext(Dispatchers.Default) { configManager?.clearLocalOverrides() }
    }

    private companion object {
        /**
         * An int config that actually holds Int.MIN_VALUE is indistinguishable from "no int" and
         * falls through to the boolean probe.
         */
        private const val INT_SENTINEL = Int.MIN_VALUE
        private const val REFETCH_WAIT_MS = 3000L
    }
}
