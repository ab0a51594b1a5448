// Stands for the live plugin's module registry (not in the tree): the SDK registry it was given and
// the config strings set on it (none).
package com.dalveren.live.livewrapper.modules

import com.dalveren.sdk.modules.SdkModule

object LiveModules {
    @JvmField var sdkRegistry: SdkModule? = null
    @JvmField val configs = HashMap<String, String>()

    @JvmStatic
    fun getConfigString(key: String): String? = configs[key]
}
