package com.dalveren.sz.mediasdk.editpage.dataadapter

import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.export.utils.ExportUtils
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.player.SSZFilterInfo
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.player.bean.MediaDuetEntity

/**
 * Adapts one compose entity to EditDataSource; position selects the media item used by per-item
 * calls such as isMute2, getCoverPath and setCoverPath.
 */
internal class ComposeDataAdapter(private val composeEntity: SSZEditPageComposeEntity, private val position: Int) : EditDataSource {

    /**
     * Cached on first width or height query, so later calls ignore a different firstPath.
     */
    private var renderSize: IntArray? = null

    /**
     * Indexes medias directly and throws if index is out of range; the sub-entity list is
     * bounds-checked and only its first media is updated.
     */
    override fun setPath(index: Int, path: String) {
        composeEntity.medias[index]?.path = path
        composeEntity.subMultiMediaComposeEntity?.run {
            if (index < size) {
                this[index]?.medias?.getOrNull(0)?.path = path
            }
        }
    }

    override fun getPathMd5(index: Int): String? {
        return composeEntity.medias[index]?.pathMd5
    }

    override fun setVoiceEffectType2(type: Int) {
        composeEntity.audioAttribute.voiceEffectType = type
    }

    /**
     * For a multi-media compose, true if any sub-entity's render entity has a removed sticker;
     * otherwise only the top-level render entity counts.
     */
    override fun hasStickerRemove(): Boolean {
        return if (composeEntity.isSubMultiMediaComposeEntity) {
            var remove = false
            getMediaRenderEntities().forEach {
                remove = remove || it?.hasStickerRemove() == true

            }
            remove
        } else {
            composeEntity.mediaRenderEntity?.hasStickerRemove() == true
        }
    }

    override fun setStitchAudioEntity(audioEntity: SSZStitchAudioEntity?) {
        composeEntity.stitchAudioEntity = audioEntity
    }

    override fun getVolume2(): Float {
        return composeEntity.audioAttribute.originalVolume
    }

    override fun getMusicVolume(): Float {
        return composeEntity.audioAttribute.bgmVolume
    }

    override fun getVoiceoverList(): List<SSZMediaVoiceoverData> {
        return composeEntity.voiceoverList
    }

    override fun setVoiceoverList(voiceover: List<SSZMediaVoiceoverData>) {
        composeEntity.voiceoverList = voiceover
    }

    /**
     * Returns audioAttribute.duetVolume, not a speed field.
     */
    override fun getPlaybackSpeed(): Float {
        return composeEntity.audioAttribute.duetVolume
    }

    /**
     * When each media exports separately, mute is read per item at position, and an out-of-range
     * position counts as unmuted; otherwise the shared audio flag applies.
     */
    override fun isMute2(): Boolean {
        return if (composeEntity.shouldExportMultipleMediaFiles()) {

            if (position in 0 until composeEntity.medias.size) {
                composeEntity.medias[position]?.isMute == true
            } else false
        } else {
            composeEntity.audioAttribute.isMute
        }
    }

    override fun setMusicInfo(musicInfo: MusicInfo?) {
        composeEntity.musicInfo = musicInfo
    }

    override fun getTransitionEffectList(): ArrayList<SSZTransitionEffectData> {
        return composeEntity.transitionEffectList
    }

    override fun setTransitionEffectList(list: ArrayList<SSZTransitionEffectData>) {
        composeEntity.transitionEffectList = list
    }

    override fun getDuetEntity(): MediaDuetEntity? {
        return composeEntity.mediaDuetEntity
    }

    override fun getRenderSize(): IntArray {
        return composeEntity.renderSize
    }

    override fun setMagicEffectEntity(magicEffectEntity: SSZMediaMagicEffectEntity?) {
        composeEntity.magicEffectEntity = magicEffectEntity
    }

    /**
     * Index -1 sets the global filter; null or out-of-range indexes are ignored. A negative index
     * other than -1 is not checked and would throw.
     */
    override fun applyFilter(info: SSZFilterInfo?, index: Int?) {

        if (index == -1) {
            composeEntity.filterInfo = info
        } else if (index != null && composeEntity.medias.size > 0 && index < composeEntity.medias.size) {
            composeEntity.medias[index].filterInfo = info
        }
    }

    /**
     * Falls back to 720 when the measured size has fewer than two entries.
     */
    override fun getVideoWidth(firstPath: String): Int {
        if (renderSize == null) {
            renderSize = ExportUtils.getVideoSize(firstPath, composeEntity)
        }
        return if (renderSize!!.size >= 2)
            renderSize!![0]
        else
            720
    }

    override fun setUserId(userId: String) {
        composeEntity.userId = userId
    }

    override fun getVoiceEffectType2(): Int {
        return composeEntity.audioAttribute.voiceEffectType
    }

    /**
     * Capacity is preset to the media count, so the list holds one path per media in order.
     */
    override fun getPathList(): ArrayList<String> {
        val ret = ArrayList<String>(composeEntity.medias.size)
        composeEntity.medias.forEach {
            ret.add(it.path)
        }
        return ret
    }

    override fun getStitchAudioEntity(): SSZStitchAudioEntity? {
        return composeEntity.stitchAudioEntity
    }

    override fun getSourceEntity(): Any {
        return composeEntity
    }

    override fun getCoverPath(): String {
        return composeEntity.medias.getOrNull(position)?.coverPath ?: ""
    }

    /**
     * Only editPageModelType 1 counts as audio-only.
     */
    override fun isAudioOnly(): Boolean {
        return composeEntity.editPageModelType == 1
    }

    override fun getFromSource(): String? {
        return composeEntity.fromSource
    }

    override fun getUserId(): String {
        return composeEntity.userId ?: ""
    }

    /**
     * Throws if index is outside medias.
     */
    override fun isTrimmed(index: Int): Boolean {
        return composeEntity.medias[index]?.isNotCopyAlbumToDraft == true
    }

    /**
     * Sub-entities without a render entity are skipped, so this list can be shorter than
     * subMultiMediaComposeEntity; it is empty when that list is null.
     */
    override fun getMediaRenderEntities(): List<MediaRenderEntity> {
        val subEntity = composeEntity.subMultiMediaComposeEntity
        val mediaRenderEntities = mutableListOf<MediaRenderEntity>()
        subEntity?.map { model -> model.mediaRenderEntity?.let { mediaRenderEntities.add(it) } }

        return mediaRenderEntities
    }

    override fun isKeepVideoSound2(): Boolean {
        return composeEntity.audioAttribute.isKeepVideoSound
    }

    override fun getMediaRenderEntity(): MediaRenderEntity? {
        return composeEntity.mediaRenderEntity
    }

    override fun getMusicInfo(): MusicInfo? {
        return composeEntity.musicInfo
    }

    override fun getStitchAudioVolume(): Float {
        return composeEntity.audioAttribute.stitchVolume
    }

    /**
     * Throws if index is outside medias.
     */
    override fun isIndexSelected(index: Int): Boolean {
        return composeEntity.medias[index]?.isNeedCopyToDraftBox == true
    }

    /**
     * Index -1 returns the global filter; any other index outside medias, or an empty medias list,
     * gives null.
     */
    override fun getFilterInfo2(index: Int): SSZFilterInfo? {
        return if (index == -1) {
            composeEntity.filterInfo
        } else if (composeEntity.medias.size > 0) {
            if (index in 0 until composeEntity.medias.size) {
                composeEntity.medias[index].filterInfo
            } else {
                null
            }
        } else {
            null
        }
    }

    override fun isHidden(): Boolean {
        return true
    }

    /**
     * Sub-entity hash codes are summed, so two sticker sets can produce the same total; e.g. 3 + 5
     * equals 4 + 4. Without sub-entities and a render entity the result is 0.
     */
    override fun getStickerHashCode(): Int {
        var result = 0
        if (composeEntity.isSubMultiMediaComposeEntity) {
            getMediaRenderEntities().forEach {
                result += it.stickerHashCode
            }
        } else {
            composeEntity.mediaRenderEntity?.run {
                result = this.stickerHashCode
            }
        }
        return result
    }

    override fun getMagicEffectEntity(): SSZMediaMagicEffectEntity? {
        return composeEntity.magicEffectEntity
    }

    /**
     * Falls back to 1280 when the measured size has fewer than two entries.
     */
    override fun getVideoHeight(firstPath: String): Int {
        if (renderSize == null) {
            renderSize = ExportUtils.getVideoSize(firstPath, composeEntity)
        }
        return if (renderSize!!.size >= 2)
            renderSize!![1]
        else
            1280
    }

    override fun getDuration(): Long {
        return composeEntity.videoMillisecondDuration
    }

    /**
     * Removes the same index from both lists so medias and sub-entities stay aligned; an
     * out-of-range index leaves each list unchanged.
     */
    override fun onReset(position: Int) {
        if (position in 0 until composeEntity.medias.size) {
            composeEntity.medias.removeAt(position)
        }

        if (position in 0 until composeEntity.subMultiMediaComposeEntity.size) {
            composeEntity.subMultiMediaComposeEntity.removeAt(position)
        }
    }

    override fun getDefaultFilterInfo(): SSZFilterInfo? {
        return composeEntity.filterInfo
    }

    /**
     * The clip always spans the whole compose, from 0 to its full duration.
     */
    override fun getEndClipTime(): Long {
        return composeEntity.videoMillisecondDuration
    }

    override fun getStartClipTime(): Long {
        return 0L
    }

    /**
     * Does nothing when position is outside medias.
     */
    override fun setCoverPath(coverPath: String) {
        composeEntity.medias.getOrNull(position)
                ?.apply {
                    this.coverPath = coverPath
                }
    }

}
