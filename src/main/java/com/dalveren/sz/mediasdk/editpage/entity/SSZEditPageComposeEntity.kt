/*
 * Mutable model of one edit project shared between edit pages: media pages, sound settings,
 * voice-overs, effects and export flags. Lists start empty and most single objects start null. The
 * edit's length sums each media's duration on every read, so durations of 3000 and 4500 give 7500,
 * and no media gives 0.
 */
package com.dalveren.sz.mediasdk.editpage.entity

import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.player.SSZFilterInfo
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.player.bean.MediaDuetEntity

/**
 * The edit page's project: its media, sound, voice-overs, stickers and effects. A multi-media
 * edit holds one sub-entity per media in subMultiMediaComposeEntity.
 */
class SSZEditPageComposeEntity {
    var medias: ArrayList<SSZEditPageMediaEntity> = ArrayList()
    /**
     * Empty for a single-media edit; each child is a full project of its own.
     */
    var subMultiMediaComposeEntity: ArrayList<SSZEditPageComposeEntity> = ArrayList()
    var isSubMultiMediaComposeEntity: Boolean = false
    var audioAttribute: AudioAttribute = AudioAttribute()
    /**
     * Typed as a read-only List, so updates replace the whole list.
     */
    var voiceoverList: List<SSZMediaVoiceoverData> = ArrayList()
    /**
     * Nullable, yet it starts as a new object rather than null.
     */
    var mediaRenderEntity: MediaRenderEntity? = MediaRenderEntity()
    var stitchAudioEntity: SSZStitchAudioEntity? = null
    var musicInfo: MusicInfo? = null
    var transitionEffectList: ArrayList<SSZTransitionEffectData> = ArrayList()
    var mediaDuetEntity: MediaDuetEntity? = null
    /**
     * Empty means not set: ExportUtils.getVideoSize uses it only when it has at least two values,
     * width then height.
     */
    var renderSize: IntArray = IntArray(0)
    var magicEffectEntity: SSZMediaMagicEffectEntity? = null
    var filterInfo: SSZFilterInfo? = null
    var userId: String? = null
    /** 1 for an edit of sound only. */
    var editPageModelType: Int = 0
    var fromSource: String? = null
    var exportMultipleMediaFiles: Boolean = false
    /** The photo post's image mode, handed back with an export's result. */
    var imageMode: Int = 0

    /** The edit's length: its videos' lengths added up. */
    val videoMillisecondDuration: Long
        get() = medias.sumOf { it.duration }

    /** True when each media is exported to its own file (a multi-photo post), each with its own sound. */
    fun shouldExportMultipleMediaFiles(): Boolean = exportMultipleMediaFiles

    /** The edit's sound: the video's own sound, the music's and the stitched video's. */
    class AudioAttribute {
        /**
         * All volumes start at 1, and the video's own sound is used and kept by default.
         */
        var isUseVideoSound: Boolean = true
        var isKeepVideoSound: Boolean = true
        var isMute: Boolean = false
        var originalVolume: Float = 1f
        var bgmVolume: Float = 1f
        var stitchVolume: Float = 1f
        var duetVolume: Float = 1f
        var voiceEffectType: Int = 0
    }
}
