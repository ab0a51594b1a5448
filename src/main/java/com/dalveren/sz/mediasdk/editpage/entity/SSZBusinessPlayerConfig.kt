package com.dalveren.sz.mediasdk.editpage.entity

import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaDataSource
import com.dalveren.sz.mediasdk.player.SSZFilterInfo
import com.dalveren.sz.player.bean.MediaDuetEntity
import com.dalveren.sz.player.business.PlaybackStrategy
import com.dalveren.sz.player.controller.ControllerPlugin

/**
 * Immutable snapshot of a Builder; later changes to the builder do not affect a built config,
 * except that list fields keep the builder's list references.
 */
@Keep
class SSZBusinessPlayerConfig private constructor(builder: Builder) {
    val lifecycle: Lifecycle? = builder.lifecycle
    val tag: String = builder.tag
    val loopMode: Boolean = builder.loopMode
    val containerView: View? = builder.containerView
    val componentList: List<ControllerPlugin> = builder.componentList
    val restoreStrategy: PlaybackStrategy? = builder.restoreStrategy
    val dataSources: List<MediaDataSource> = builder.dataSources
    val allowRegisterLifecycle = builder.allowRegisterLifecycle
    val canSeekToLimit = builder.canSeekToLimit
    // 默认true
    val stickerEnable = builder.stickerEnable
    // 初始化播放器时设置播放位置
    val startPosition = builder.startPosition
    /**
     * Always null here; the builder has no duet field.
     */
    val duetEntity: MediaDuetEntity? = null
    val lazyInitEffect = builder.lazyInitEffect
    // 默认隐藏跨平台贴纸
    val hiddenCrossPlatformSticker = builder.hiddenCrossPlatformSticker
    /**
     * Defaults to 0,0 when the builder value is not set.
     */
    val renderRatio = builder.renderRatio
    /**
     * Always null here; the builder has no filter field.
     */
    val filterInfo: SSZFilterInfo? = null
    /**
     * The only mutable field, so it can be changed after build.
     */
    var isVideoViewOpaque = builder.isVideoViewOpaque

    class Builder {
        var lifecycle: Lifecycle? = null
        var tag: String = ""
        var loopMode: Boolean = false
        var containerView: View? = null
        var componentList: List<ControllerPlugin> = emptyList()
        var restoreStrategy: PlaybackStrategy? = null
        var dataSources: List<MediaDataSource> = ArrayList()
        var allowRegisterLifecycle: Boolean = true
        var canSeekToLimit: Boolean = true
        var stickerEnable: Boolean = true
        var startPosition: Long = 0
        var lazyInitEffect: Boolean = false
        var hiddenCrossPlatformSticker: Boolean = true
        var renderRatio: IntArray = intArrayOf(0,0)
        var isVideoViewOpaque: Boolean = false

        fun build(): SSZBusinessPlayerConfig {
           return SSZBusinessPlayerConfig(this)
        }
    }
}
