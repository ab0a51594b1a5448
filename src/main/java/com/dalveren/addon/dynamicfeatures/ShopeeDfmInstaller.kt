/*
 * The provider can be swapped; the default one tracks installed names in memory.
 */
package com.dalveren.addon.dynamicfeatures

import com.dalveren.app.infra.utils.ResourceUtils

/**
 * Installs dynamic feature modules by name. This build ships every module inside the one app
 * (no split delivery), so installing a module only records it as installed; the first install of
 * a module asks for a resource reload.
 */
object ShopeeDfmInstaller {
    interface Provider {
        fun installModules(modules: List<String>, callback: ((List<String>) -> Unit)?)
    }

    @JvmStatic
    var provider: Provider = object : Provider {
        // A synchronized set, so concurrent installs can update it at the same time without
        // corrupting it.
        private val installed = java.util.Collections.synchronizedSet(HashSet<String>())

        override fun installModules(modules: List<String>, callback: ((List<String>) -> Unit)?) {
            // addAll is true when at least one name is new. Installing [a] and then [a, b] reloads
            // twice, while installing [a] again does not reload.
            if (installed.addAll(modules)) ResourceUtils.requestResourceReload()
            // The callback receives the requested list unchanged, including names that were
            // already installed.
            callback?.invoke(modules)
        }
    }
}
