// Stands for the dynamic features addon's module delivery (the app store's split install service, a
// store/device service that is not served here). This build ships every module inside the app: a
// download installs the requested modules at once through the module installer (ShopeeDfmInstaller)
// and its session ends downloaded; initialising installed modules marks them ready. Nothing is fetched
// and no progress is shown, whatever progress mode the caller asks for.
package com.dalveren.addon.dynamicfeatures

import com.dalveren.addon.common.AddonResult
import com.dalveren.addon.common.JsonModel
import com.dalveren.addon.dynamicfeatures.proto.BundleStatusResult
import com.dalveren.addon.dynamicfeatures.proto.InitCallback
import com.dalveren.addon.dynamicfeatures.proto.LaunchCallback
import com.dalveren.addon.dynamicfeatures.proto.LaunchResponse
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.SessionState
import com.dalveren.addon.dynamicfeatures.proto.SessionStateListener
import java.util.Collections

object DynamicFeatures {
    interface Provider {
        /** Answers each module's status: 0 not installed, 1 installed, 2 installed and initialised. */
        fun getDFModuleStatus(modules: List<String>, callback: ModuleStatusCallback)

        fun downloadDFModules(
            modules: List<String>,
            progress: Int,
            launchCallback: LaunchCallback,
            listener: SessionStateListener,
        )

        fun initDFModules(modules: List<String>, callback: InitCallback)
    }

    @JvmStatic
    var provider: Provider = object : Provider {
        private val installed = Collections.synchronizedSet(HashSet<String>())
        private val initialised = Collections.synchronizedSet(HashSet<String>())

        override fun getDFModuleStatus(modules: List<String>, callback: ModuleStatusCallback) {
            val statuses = modules.map {
                val status = when (it) {
                    in initialised -> 2
                    in installed -> 1
                    else -> 0
                }
                BundleStatusResult.BundleStatus(it, status)
            }
            callback.onStatusResult(AddonResult.success(ModuleStatusResponse(statuses)))
        }

        override fun downloadDFModules(
            modules: List<String>,
            progress: Int,
            launchCallback: LaunchCallback,
            listener: SessionStateListener,
        ) {
            launchCallback.onLaunchResult(AddonResult.success(LaunchResponse()))
            ShopeeDfmInstaller.provider.installModules(modules) { names ->
                installed.addAll(names)
                listener.onSessionUpdate(AddonResult.success(SessionState(5, names)))
            }
        }

        override fun initDFModules(modules: List<String>, callback: InitCallback) {
            if (!installed.containsAll(modules)) {
                callback.onInitResult(AddonResult.error<JsonModel>("modules not installed: ${modules - installed}"))
                return
            }
            initialised.addAll(modules)
            callback.onInitResult(AddonResult.success<JsonModel>())
        }
    }
}
