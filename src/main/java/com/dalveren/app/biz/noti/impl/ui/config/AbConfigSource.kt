package com.dalveren.app.biz.noti.impl.ui.config

import com.dalveren.abt.base.AbtRefetchListener
import com.dalveren.app.remoteconfig.forbiddenzone.IFzAbTestStoreManager
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.servicerouter.ServiceRouter
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Config source backed by the shared AB manager and the store manager from ServiceRouter; every
 * member degrades to an empty or no-op result when either is absent.
 */
class AbConfigSource : ConfigSource {

    // Resolves the shared manager, creating it from the registered factory; null if that fails.
    private val abTestingConfig: ABTestingConfigManager? = runCatching {
        val manager = ABTestingConfigManager.getInstance()
        if (manager == null) {
            // Double-checked creation: the re-check under the class lock keeps two threads from
            // both calling the factory and replacing each other's instance.
            synchronized(ABTestingConfigManager::class.java) {
                if (ABTestingConfigManager.getInstance() == null) {
                    // A missing factory throws here, which runCatching turns into a null manager
                    // instead of a crash.
                    val f = checkNotNull(
                        ABTestingConfigManager.factory,
                    ) { "ABTestingConfigManager factory not set. Call ABTestingConfigManager.setFactory() first." }
                    ABTestingConfigManager.instance = f.create()
                }
            }
        }
        ABTestingConfigManager.getInstance()
    }.getOrNull()

    private val abTestStoreManager: IFzAbTestStoreManager? =
        ServiceRouter.getInstance().getService(IFzAbTestStoreManager::class.java)

    /**
     * The store is only opened when the store manager exists, so isStoreAvailable implies
     * hasStoreManager.
     */
    private val dataStore: KeyValueStore? = if (abTestStoreManager != null) {
        DataStoreHelper.getDataStore("fz_abt_store")
    } else {
        null
    }

    override val title = "AB Test Config"
    override val tag = "AB"
    override val searchHint = "Search experiment keys"
    override val sectionTitle = "EXPERIMENTS"
    override val emptyMessage = "No experiments found"
    override val groupLabel = "Group"
    override val ungroupedLabel = "not assigned to you"

    val isHidden = false
    val isToggleable = false

    override val icon = com.dalveren.vn.R.drawable.noti_fz_ic_flask

    override val isConfigLoaded get() = abTestingConfig != null
    override val isStoreAvailable get() = dataStore != null
    val hasStoreManager get() = abTestStoreManager != null

    override val description =
        "Applies only on this device and where the feature reads the value. " +
            "Restart the app if the change does not take effect."

    override val refetchingLabel = "Refetching…"

    override fun readValue(key: String): String {
        // An unknown key and a missing manager both read as "", so callers cannot tell them apart.
        return abTestingConfig?.getFeatureString(key) ?: ""
    }

    override fun containsKey(key: String): Boolean {
        return abTestStoreManager?.hasExperiment(key) == true
    }

    override fun getAllKeys(): Collection<String> {
        return dataStore?.allKeys?.toList() ?: emptyList()
    }

    override fun buildItems(): List<ConfigItem> {
        // Experiments without a key are dropped, and for duplicate keys only the first entry is
        // kept.
        return abTestingConfig?.controller?.allExperiments
            .orEmpty()
            .mapNotNull { exp ->
                val key = exp.key ?: return@mapNotNull null
                ConfigItem(key, exp.value ?: "", exp.groupId?.toString() ?: "")
            }
            .distinctBy { it.key }
    }

    override suspend fun refetch(): String? {
        // Null means no refetch was attempted; any started refetch resumes with a message string,
        // failure included.
        val config = abTestingConfig ?: return null
        return suspendCancellableCoroutine { cont ->
            config.controller.addListener(RefetchCallback(cont))
            config.controller.refresh()
        }
    }

    override suspend fun resetAll() {
        abTestStoreManager?.clearAll()
    }

    override suspend fun write(key: String, value: String, type: ValueType) {
        abTestStoreManager?.setOverride(key, value)
    }

    override suspend fun remove(key: String) {
        // The key-value store is touched on the IO dispatcher so the caller's thread is not
        // blocked.
        withContext(Dispatchers.IO) {
            dataStore?.remove(key)
        }
    }

    /**
     * Both callbacks resume the same continuation; the controller keeps its listeners, so a later
     * refetch tells this one again, and only the first answer resumes it.
     */
    private class RefetchCallback(
        private val continuation: CancellableContinuation<String?>,
    ) : AbtRefetchListener {
        override fun onSuccess() {
            if (continuation.isActive) continuation.resume("AB config refetched")
        }

        override fun onFailure(message: String?) {
            if (continuation.isActive) continuation.resume("Refetch failed: ${message ?: "unknown error"}")
        }
    }
}
