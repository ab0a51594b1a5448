// Stands for the short-video SDK's mix tab settings (not in the tree): the video tab preload is off.
package com.dalveren.sz.bizcommon.mixtab

class MixTabSettings {
    @JvmField var videoTabPreloadEnabled = false

    fun isVideoTabPreloadEnabled(): Boolean = videoTabPreloadEnabled

    companion object {
        @JvmField val instance = MixTabSettings()
    }
}
