// Stands for the live plugin's default live tab settings (not in the tree): the manager's live config.
package com.dalveren.live.livewrapper.defaultlivetab

import com.dalveren.live.livewrapper.LiveWrapperManager

object DefaultLiveTab {
    @JvmStatic
    fun config(): LiveWrapperManager.LiveConfig = LiveWrapperManager.getConfigs().liveConfig()
}
