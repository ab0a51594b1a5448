// Stands for the live plugin's dynamic plugin pool (not in the tree): a preload asks the feature loader.
package com.dalveren.live.livewrapper.utils

object DfPluginLoader {
    @JvmStatic
    fun preload(pluginId: String) {
        DynamicFeatureLoader.load(pluginId)
    }
}
