// Stands for the live plugin's default tab state (not in the tree): whether live is the default tab, unknown until set.
package com.dalveren.live.livewrapper.defaultlivetab

object DefaultLiveTabState {
    @JvmField
    var isDefaultTab: Boolean? = null
}
