package com.dalveren.app.biz.noti.impl.ui.config

import com.dalveren.abt.base.AbtRefetchListener
import com.dalveren.app.remoteconfig.forbiddenzone.IFzAbTestStoreManager
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager
import com.dalveren.app.remoteconfig.util.ABTestingConfigManagerFactory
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
                        ABTestingConfigManager.getFactory(),
                    ) { "ABTestingConfigManager factory not set. Call ABTestingConfigManager.setFactory() first." } as ABTestingConfigManagerFactory
                    ABTestingConfigManager.setInstance(f.create())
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
    override val notAssignedText = "not assigned to you"

    override val isHidden = false
    override val isToggleable = false

    override val icon = com.dalveren.vn.R.drawable.noti_fz_ic_flask

    override val isConfigLoaded get() = abTestingConfig != null
    override val isStoreAvailable get() = dataStore != null
    override val hasStoreManager get() = abTestStoreManager != null

    override val description =
        "Applies only on this device and where the feature reads the value. " +
            "Restart the app if the change does not take effect."

    override val refetchingLabel = "Refetching…"

    override fun getValue(key: String): String {
        // An unknown key and a missing manager both read as "", so callers cannot tell them apart.
        return abTestingConfig?.getValue(key) ?: ""
    }

    override fun hasExperiment(key: String): Boolean {
        return abTestStoreManager?.hasExperiment(key) == true
    }

    override fun getKeys(): Collection<String> {
        return dataStore?.allKeys?.toList() ?: emptyList()
    }

    override fun getExperiments(): List<ConfigItem> {
        // Experiments without a key are dropped, and for duplicate keys only the first entry is
        // kept.
        return abTestingConfig?.store?.experiments
            .orEmpty()
            .mapNotNull { exp ->
                val key = exp.key ?: return@mapNotNull null
                ConfigItem(
                    key = key,
                    group = exp.group ?: "",
                    value = exp.value ?: "",
                )
            }
            .distinctBy { it.key }
    }

    override suspend fun refetch(): String? {
        // Null means no refetch was attempted; any started refetch resumes with a message string,
        // failure included.
        val config = abTestingConfig ?: return null
        return suspendCancellableCoroutine { cont ->
            config.store.refetch(RefetchCallback(cont))
        }
    }

    override suspend fun clearAll() {
        abTestStoreManager?.clearAll()
    }

    override suspend fun setOverride(key: String, value: String, type: ValueType) {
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
     * Both callbacks resume the same continuation, so a listener that fires twice would throw on
     * the second resume.
     */
    private class RefetchCallback(
        private val continuation: CancellableContinuation<String?>,
    ) : AbtRefetchListener {
        override fun onSuccess() {
            continuation.resume("AB config refetched")
        }

        override fun onFailure(message: String?) {
            continuation.resume("Refetch failed: ${message ?: "unknown error"}")
        }
    }
}
