package com.dalveren.sz.mediasdk.ui.uti.compress.adapter

import android.text.TextUtils
import com.dalveren.sz.mediacamera.contracts.SSZMediaSize
import com.dalveren.sz.mediasdk.SSZMediaJob
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.data.SSZMediaVideoInfo
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity
import com.dalveren.sz.mediasdk.editpage.SSZEditDataHolder
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZMediaOriginalInfo
import com.dalveren.sz.mediasdk.editpage.multimediafilesv2.CreateImageEditInfoEvent
import com.dalveren.sz.mediasdk.editpage.multimediafilesv2.MultiMediaFileEntity
import com.dalveren.sz.mediasdk.editpage.multimediafilesv2.MultiMediaFileItem
import com.dalveren.sz.mediasdk.editpage.multimediafilesv2.MultiPhotoEditInfoResetEvent
import com.dalveren.sz.mediasdk.export.SSZMultiPhotoCompressTask
import com.dalveren.sz.mediasdk.export.factory.SSZMediaExportTaskFactory
import com.dalveren.sz.mediasdk.export.utils.ExportUtils
import com.dalveren.sz.mediasdk.imageedit.SSZImageEditInfo
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicUtils
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressModelRegistry
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity
import com.dalveren.sz.mediasdk.util.Md5Util
import com.dalveren.sz.player.bean.MediaDuetEntity
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.Serializable

class SSZCompressMultipleModelAdapter(val jobId: String) : CompressModelAdapter {
    override val mediaVideoInfo: SSZMediaVideoInfo?
    get() {
        val compose = editPageComposeEntity
        val compressModel = CompressModelRegistry.getCompressModel(jobId)
        if (compose == null) return null
        return SSZMediaVideoInfo().apply {
            if (compose.medias != null && compose.medias.size > 0) {
                path = compose.medias[0].path
                // Original size is the sum, in KB, of every existing media file. Missing or
                // unreadable files count as 0, so one bad path does not abort the total.
                var total = 0
                compose.medias.forEach { media ->
                    total += try {
                        val file = File(media.path)
                        if (file.exists()) (file.length() / 1024).toInt() else 0
                    } catch (e: Throwable) {
                        0
                    }
                }
                originalFileSize = total
            }

            // 视频尺寸
            val movideSize =
                ExportUtils.getVideoSize(jobId, compose)
            // Width and height are only set when the size array has at least two values.
            if (movideSize.size >= 2) {
                videoWidth = movideSize[0]
                videoHeight = movideSize[1]
            }
            duration = compose.videoMillisecondDuration
            if (compose.mediaDuetEntity != null && compose.mediaDuetEntity.canUse()) {
                // 手动转换 to music info
                val musicInfo = MusicInfo()
                musicInfo.musicId = compose.mediaDuetEntity.musicId
                musicInfo.cover = compose.mediaDuetEntity.musicCover
                musicInfo.title = compose.mediaDuetEntity.musicName
                musicInfo.authorName = compose.mediaDuetEntity.authorName
                // musicDuration is treated as seconds and converted to milliseconds, so 15 gives
                // 15000.
                musicInfo.durationMs = compose.mediaDuetEntity.musicDuration.toInt() * 1000
                musicInfo.url = compose.mediaDuetEntity.musicUrl
                musicInfo.trimAudioParams = TrimAudioParams(TrimAudioParams.Builder().apply {
                    startTime = compose.mediaDuetEntity.musicStart.toLong()
                })
                this.musicInfo = musicInfo

                musicType = compose.mediaDuetEntity.musicType
                isDuet = true
                LogUtil.d("media_sdk", "use duet music info")
            } else {
                this.musicInfo = compose.musicInfo
                musicType = compose.audioAttribute?.musicType ?: 0
            }

            if (compose.hasStitchSource()) {
                isStitch = true
            }
            fromSource = compose.fromSource
            passBizMap = compose.passBizMap
            compose.mediaToolUsage?.camera?.magicInfo?.let { magicInfo ->
                // 魔法模型
                effectMaps["key_camera_magic_id"] =
                    magicInfo.mediaMagicModel?.magicId ?: ""
                effectMaps["key_camera_magic_score"] = magicInfo.magicScore
                effectMaps["key_camera_magic_game_info"] = magicInfo.magicGameInfo
                effectMaps["key_camera_magic_effect_type"] =
                    magicInfo.magicEffectType
                LogUtil.d(
                    "ISSZCompressModelAdapter",
                    "game magic score: ${magicInfo.magicScore} , gameInfo: ${magicInfo.magicGameInfo}"
                )
                // 魔法使用的音乐
                if (SSZMediaMagicUtils.isKaraokeMagic(magicInfo)
                    || SSZMediaMagicUtils.isMusicMagic(magicInfo)
                ) {
                    if (magicInfo.musicInfo != null) {
                        this.musicInfo = magicInfo.musicInfo
                    }
                    LogUtil.d(
                        "ISSZCompressModelAdapter",
                        "karaoke musicInfo: " + musicInfo?.toString()
                    )
                }
            }
            val isMultiMediaMode: Boolean = compose.medias.size > 1
            // Original size and bitrate are zeroed for multi-media and template preview, since no
            // single source describes the output.
            if (isMultiMediaMode || compose.fromSource == "media_template_preview") {
                videoOriginalSize =
                    SSZMediaSize(0, 0)
                videoOriginalBitrate = 0L
            } else {
                // 原始分辨率
                videoOriginalSize = SSZMediaSize(
                    compose.medias?.getOrNull(0)?.originalInfo?.width ?: 0,
                    compose.medias?.getOrNull(0)?.originalInfo?.height ?: 0
                )
                // 原始码率
                videoOriginalBitrate =
                    compose.medias?.getOrNull(0)?.originalInfo?.bitrate ?: 0L
            }
            nextEventTimestamp = compressModel?.startCompressTimestamp ?: 0L

            if (compose.editPageModelType == 1
            ) {
                supportMuliPost = true
                if (musicInfo != null && musicInfo.needExportAudioForMultiplePhoto()) {
                    musicInfo = musicInfo?.clone() as MusicInfo
                }
            }
            // For multi-photo (model type 1), music needing audio export is cloned before it is
            // marked local type 2. This leaves the compose entity's MusicInfo untouched, and the
            // path is then used as the id, or "" when the path is empty.
            if (compose.editPageModelType == 1) {
                supportMuliPost = true
                if (musicInfo != null && musicInfo.needExportAudioForMultiplePhoto()) {
                    try {
                        musicInfo = musicInfo?.clone() as MusicInfo
                        // 多图音频转码逻辑
                        if (musicInfo != null && !musicInfo.isLocalMusic) {
                            musicInfo.isLocalMusic = true
                            musicInfo.type = 2

                            musicType = 2
                            if (musicInfo != null) {
                                musicInfo.musicId =
                                    if (TextUtils.isEmpty(musicInfo.musicPath)) "" else musicInfo.musicPath
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.e("SSZCompressMultipleModelAdapter", "processForMultiplePhoto " + e.message)
                    }

                }
            }
            LogUtil.i(
                "ISSZCompressModelAdapter",
                "SSZCompressMultipleModelAdapter getMediaVideoInfo mediaVideoInfo: $this"
            )
        }
    }

    override val pathList: List<String>
    get() {
        val paths: MutableList<String> = ArrayList()
        val compose = editPageComposeEntity
        if (compose != null) {
            for (media in compose.medias) {
                paths.add(media.path)
            }
        }
        return paths
    }

    override fun setKeepSource(isKeepSource: Boolean) {
        // Temporarily saved medias are restored only when the source is not kept.
        if (!isKeepSource) {
            editPageComposeEntity?.restoreToTemporarilySavedMediasIfNeeded()
        }
    }

    override val stitchAudioEntity: SSZStitchAudioEntity?
    get() = editPageComposeEntity?.stitchAudioEntity

    override val voiceoverList: List<SSZMediaVoiceoverData>?
    get() = editPageComposeEntity?.voiceoverList

    override fun isPathSupported(mediaPath: String): Boolean {
        val multiMediaComposeEntity = editPageComposeEntity
        var deleted = false
        val task = SSZMediaExportTaskFactory.getTask(jobId)
        if (task is SSZMultiPhotoCompressTask) {
            // While a multi-photo compression task is running (state 1), deletion is refused and a
            // toast is posted instead, because removing an item would shift the indexes the task
            // is using.
            if (task.runningState == 1) {
                LogUtil.i("SSZCompressMultipleModelAdapter", "multi_photo_edit_compressing do not deleted single image")
                com.ixtefen.android.appkit.thread.f.c().d(MagicLoadingToast())
                return false
            }
        }
        if (multiMediaComposeEntity != null && multiMediaComposeEntity.isSubMultiMediaComposeEntity) {
            //多资源预览页编辑，删除图片或视频时处理
            val subMultiMediaComposeEntity = multiMediaComposeEntity.subMultiMediaComposeEntity
            val count = subMultiMediaComposeEntity?.size ?: 0
            var possession = -1
            var temporarilyDeletedMediaCount = 0
            // Deletion only happens when more than one sub-entity exists, so the last remaining
            // item can never be removed.
            if (subMultiMediaComposeEntity != null && count > 1) {
                for (i in 0 until count) {
                    val entity = subMultiMediaComposeEntity[i]
                    if (entity?.medias == null || entity.medias.size <= 0) {
                        continue
                    }
                    val message = entity.medias[0].originalInfo
                    var originPath = message?.path
                    // Media are matched by their original path, falling back to the current path
                    // when no original path was recorded.
                    if (originPath.isNullOrEmpty()) {
                        originPath = entity.medias[0].path
                    }
                    if (TextUtils.equals(mediaPath, originPath)) {
                        possession = i
                        break
                    } else if (entity.isDeletedTemporarily) {
                        temporarilyDeletedMediaCount++
                    }
                }
                // A possession of -1 means no match was found, and the method then returns false
                // without changing anything.
                if (possession < multiMediaComposeEntity.subMultiMediaComposeEntity.size && possession >= 0) {
                    val entity = multiMediaComposeEntity.subMultiMediaComposeEntity[possession]
                    // AI feature media are only flagged as deleted temporarily and kept in both
                    // lists, so they can be restored; other media are removed from the sub-entity
                    // list and from medias at the same position.
                    deleted = entity != null && entity.isAiFeature
                    if (deleted) {
                        entity?.setIsDeletedTemporarily(true)
                    } else {
                        multiMediaComposeEntity.subMultiMediaComposeEntity.removeAt(possession)
                        val medias: MutableList<SSZEditPageMediaEntity>? =
                            multiMediaComposeEntity.medias
                        // medias is only shrunk while it keeps at least one entry and the position
                        // is in range. Its image edit info is dropped from both the per-job map
                        // and the global store, keyed by the media path.
                        if (medias != null && possession < medias.size && medias.size > 1) {
                            val media = multiMediaComposeEntity.medias.removeAt(possession)
                            SSZEditDataHolder.getInstance().imageEditInfoMap[jobId]?.remove(media.path)
                            SSZImageEditInfo.remove(media.path)
                        }
                    }
                    //图片在编辑后，生成了新的缓存， 此处删除
                    val job: SSZMediaJob? = SSZMediaManager.getInstance().getJob(jobId)
                    val isSuccess: Boolean? =
                        job?.deleteCachedResultFileAt(possession - temporarilyDeletedMediaCount, deleted)
                    LogUtil.i(
                        "SSZCompressMultipleModelAdapter",
                        "multi_photo_edit_delete cached result file at $possession , temporarilyDeletedMediaCount = $temporarilyDeletedMediaCount, shouldDeleteTemporarily = $deleted, result:$isSuccess",
                    )
                    //更新 Sticker 序号
                    var i = 0
                    // Sticker entity indexes must follow the new list order after a removal, so
                    // every sub-entity is renumbered from 0.
                    for (entity in multiMediaComposeEntity.subMultiMediaComposeEntity) {
                        if (entity.mediaRenderEntity != null) {
                            val stickerCompressEntityList : MutableList<StickerCompressEntity>? = entity.mediaRenderEntity.stickerCompressEntityList
                            stickerCompressEntityList?.forEach {
                                it.stickerVm.entityIndex = i
                            }
                        }
                        i++
                    }
                    multiMediaComposeEntity.forceRefreshUI = true
                    return true
                }
            }
        }
        return false
    }

    override val isLocalOnly: Boolean
    get() {
        val multiMediaComposeEntity = editPageComposeEntity
        // Model type 1 is the multi-photo mode and is treated as local only.
        return multiMediaComposeEntity?.editPageModelType == 1
    }

    override val fromSource: String
    get() {
        val entity = editPageComposeEntity
        return entity?.fromSource ?: ""
    }

    override fun isSupportedType(index: Int): Boolean {
        val multiMediaComposeEntity = editPageComposeEntity
        // A negative index is not checked here; only the upper bound is.
        if (multiMediaComposeEntity?.medias != null && index < multiMediaComposeEntity.medias.size) {
            return multiMediaComposeEntity.medias[index].isNotCopyAlbumToDraft
        }
        return false
    }

    override val renderEntities: List<MediaRenderEntity>
    get() {
        val generics: MutableList<MediaRenderEntity> = ArrayList()
        val compose = editPageComposeEntity
        if (compose != null) {
            for (entity in compose.subMultiMediaComposeEntity ?: emptyList()) {
                if (entity.mediaRenderEntity != null) {
                    generics.add(entity.mediaRenderEntity)
                }
            }
        }
        return generics
    }

    override fun setPreviewEnabled(isPreviewEnabled: Boolean) {
        if (!isPreviewEnabled) {
            val multiMediaComposeEntity = editPageComposeEntity
            // Turning preview off keeps only the AI feature medias, if that applies.
            multiMediaComposeEntity?.keepAiFeatureMediasOnlyIfNeeded(jobId, true)
        }
    }

    override val mediaRenderEntity2: MediaRenderEntity?
    get() = editPageComposeEntity?.mediaRenderEntity

    override val duetEntity: MediaDuetEntity?
    get() = editPageComposeEntity?.mediaDuetEntity

    override fun getMediaPathAt(index: Int): String {
        val multiMediaComposeEntity = editPageComposeEntity
        if (multiMediaComposeEntity?.medias != null && index < multiMediaComposeEntity.medias.size) {
            // This returns the media item's fromSource value, or "" when the index is out of
            // range.
            return multiMediaComposeEntity.medias[index].fromSource
        }
        return ""
    }

    override fun updatePathMd5() {
        val multiMediaComposeEntity = editPageComposeEntity
        if (multiMediaComposeEntity != null) {
            for (media in multiMediaComposeEntity.medias) {
                media.pathMd5 = Md5Util.getMd5(media.path)
            }
            val music = multiMediaComposeEntity.musicInfo
            music?.checkMd5()
        }
    }

    override fun createMultiMediaFiles(): MultiMediaFileEntity {
        val reuslt = MultiMediaFileEntity()
        // 获取编辑实体
        var entityInUIThread = editPageComposeEntity
        if (entityInUIThread == null) {
            LogUtil.w(
                "SSZCompressMultipleModelAdapter",
                "multi_photo_edit_get editPageComposeEntity $jobId null ,try get from SSZEditDataHolder"
            )
            // When the registry lookup fails, the entity is looked up again through the edit data
            // holder; a null result there yields an empty result object.
            entityInUIThread = SSZEditDataHolder.getInstance().getEditPageComposeEntity(jobId)
        }
        if (entityInUIThread == null) {
            LogUtil.w(
                "SSZCompressMultipleModelAdapter",
                "multi_photo_edit_get editPageComposeEntity $jobId null after try twice"
            )
        }

        var files: MutableList<MultiMediaFileItem> = ArrayList()
        entityInUIThread?.let { composeEntity ->
            // 获取正在压缩的任务
            val cancelable = SSZMediaExportTaskFactory.getTask(jobId)
            if (cancelable is SSZMultiPhotoCompressTask) {
                LogUtil.i(
                    "SSZCompressMultipleModelAdapter",
                    "multi_photo_edit_getMediasInfo $jobId current task running?: ${cancelable.runningState == 1}"
                )
            } else {
                LogUtil.i("SSZCompressMultipleModelAdapter", "multi_photo_edit_getMediasInfo $jobId no task")
            }
            //音频
            val job = SSZMediaManager.getInstance().getJob(jobId)
            //目前只从第一个里面取Audio
            val resultFile: SSZMediaResultFile? = job?.getCachedResultFileAt(0)
            //音频处理
            if (resultFile?.audioTrackMap != null) {
                val map = resultFile.audioTrackMap
                val keys: Iterator<String> = map.keys.iterator()
                while (keys.hasNext()) {
                    val key: String = keys.next()
                    val value = map[key]
                    if (value != null && !value.audioPath.isNullOrEmpty()) {
                        reuslt.audioPath = value.audioPath
                        break
                    }
                }
                if (reuslt.audioPath.isNullOrEmpty()) {
                    reuslt.audioPath = composeEntity.musicInfo?.musicPath ?: ""
                }
            } else {
                reuslt.audioPath = composeEntity.musicInfo?.musicPath ?: ""
            }
            var temporarilyDeletedMediaCount = 0
            composeEntity.medias.let { medias ->
                for (i in medias.indices) {
                    val entity = medias[i]
                    val mediaComposeEntity = composeEntity.subMultiMediaComposeEntity?.getOrNull(i)
                    if (mediaComposeEntity?.isDeletedTemporarily == true) {
                        temporarilyDeletedMediaCount++
                        continue
                    }
                    val item = MultiMediaFileItem().apply {
                        index = i
                        originalPath = if (!entity.originalInfo?.path.isNullOrEmpty()) {
                            entity.originalInfo.path
                        } else {
                            entity.path
                        }

                        if(entity.fromSource == "media_create") {
                            type = 1
                        }
                    }
                    // Cached results skip media that were deleted temporarily, so the cached index
                    // is the loop index minus the deletions seen so far. For example, if item 1 of
                    // 4 is deleted temporarily, item 2 reads cached result 1.
                    val cacheResult: SSZMediaResultFile? = job?.getCachedResultFileAt(i - temporarilyDeletedMediaCount)
                    val compressPath = cacheResult?.compressedUri?.let { "file://$it" } ?: ""
                    val compressCover = cacheResult?.compressedVideoCoverUri?.let { "file://$it" } ?: ""
                    if (compressPath.isNotEmpty()) {
                        item.compressPath = compressPath
                    }
                    if (compressCover.isNotEmpty() && false) {

                    }
                    if (item.compressPath.isNullOrEmpty()) {
                        LogUtil.i(
                            "SSZCompressMultipleModelAdapter",
                        "multi_photo_edit_get $jobId media compress file path null," +
                                    "index:$i, temporarilyDeletedMediaCount = $temporarilyDeletedMediaCount, current Thread id:${Thread.currentThread().id}")
                        item.compressPath = entity.compressPath?.let { "file://$it" } ?: ""
                        entity.coverPath?.let { "file://$it" }
                    }
                    item.isAiFeature = mediaComposeEntity?.isAiFeature == true
                    // imageMode falls back to 1 when no sub-entity exists at this index.
                    item.imageMode = mediaComposeEntity?.imageMode ?: 1
                    files.add(item)
                }
            }
            reuslt.mediaFiles.addAll(files)
        }
        return reuslt
    }

    override val editEntity: Serializable?
    get() = editPageComposeEntity

    override val draftBoxPaths: List<String>
    get() {
        val paths: MutableList<String> = java.util.ArrayList()
        val compose = editPageComposeEntity
        if (compose != null) {
            for (media in compose.medias) {
                if (media.isNeedCopyToDraftBox) {
                    paths.add(media.path)
                }
            }
        }
        return paths
    }

    override fun canAddMedia(medias: List<SSZLocalMedia>): Boolean {
        val multiMediaComposeEntity = editPageComposeEntity
        if (multiMediaComposeEntity != null) {
            val contains: MutableList<SSZEditPageMediaEntity> = ArrayList()
            val subContains: MutableList<SSZEditPageComposeEntity> = ArrayList()
            val update = medias.isNotEmpty()
            // A non-empty selection invalidates every cached compressed file and resets the
            // multi-photo edit info. Subscribers learn of the reset through the posted event.
            if (update) {
                LogUtil.i(
                    "SSZCompressMultipleModelAdapter",
                    "multi_photo_edit_image update from caption page, clear cached compress file path"
                )
                val job: SSZMediaJob? = SSZMediaManager.getInstance().getJob(jobId)
                job?.clearCachedResultFileList()
                multiMediaComposeEntity.resetMultiPhotoEditInfo()
                EventBus.getDefault().post(MultiPhotoEditInfoResetEvent(jobId))
            }
            val imageEditInfoMap: MutableMap<String, SSZImageEditInfo> = HashMap() //new compose entity and before compose entity comparation
            val copyImageEditInfoMap: MutableMap<String, SSZImageEditInfo> = HashMap() //new compose entity and before compose entity comparation
            val oldImageEditInfoMap = SSZEditDataHolder.getInstance().imageEditInfoMap[jobId]
            if (oldImageEditInfoMap != null && oldImageEditInfoMap.isNotEmpty()) {
                copyImageEditInfoMap.putAll(oldImageEditInfoMap)
            }

            //每次更新ImageEditInfo，先从队列中清空一次，再重新put
            SSZEditDataHolder.getInstance().imageEditInfoMap[jobId]?.clear()
            SSZImageEditInfo.clear()
            var user = ""
            for (it in medias) {
                var editExist = false
                var contaninIndex = 0
                for (entity in multiMediaComposeEntity.medias) {
                    // Edit info for an imported media item is re-keyed from its current path to
                    // its original path.
                    if (entity.fromSource == "media_create") {
                        val info = copyImageEditInfoMap[entity.path]
                        val original = entity.originalInfo
                        if (info != null && original != null) {
                            imageEditInfoMap[original.path] = info
                        }
                    }
                    // A selected media item that matches an existing entry by original path reuses
                    // that entry and its edit info, so earlier edits survive reselection.
                    if (entity.originalInfo?.path == it.path) {
                        copyImageEditInfoMap[entity.path]?.let { info -> imageEditInfoMap[entity.path] = info }
                        contains.add(entity)
                        editExist = true
                    }
                    // contaninIndex tracks the position in medias and assumes the sub-entity at
                    // the same index belongs to that media item.
                    val subCompose = multiMediaComposeEntity.subMultiMediaComposeEntity?.getOrNull(contaninIndex)
                    val isAIFeature = subCompose?.isAiFeature ?: false
                    if (isAIFeature) {
                        val newPath = entity.path
                        if (!newPath.isNullOrEmpty()) {
                            val oldImageEditInfo = copyImageEditInfoMap[newPath]
                            if (oldImageEditInfo != null) {
                                imageEditInfoMap[newPath] = oldImageEditInfo
                            }
                        }
                    }
                    contaninIndex++
                }
                var subEditExist = false
                // user ends up holding the userId of the last sub-entity and is given to any newly
                // created sub-entities.
                for (sub in multiMediaComposeEntity.subMultiMediaComposeEntity) {
                    user = sub.userId
                    if (sub.medias.size > 0 && sub.medias[0].originalInfo?.path == it.path) {
                        subEditExist = true
                        subContains.add(sub)
                    }
                }
                // Media already present in both lists need no new entities.
                if (editExist && subEditExist) {
                    continue
                }
                val cacheInfo = SSZMediaManager.getInstance().getJob(jobId)?.globalConfig
                // These are the default duration bounds, 120.0 and 3, used when the job has no
                // global config; otherwise the album config values apply.
                var maxDuration = 120.0
                var minDuration = 3
                if (cacheInfo != null) {
                    maxDuration = cacheInfo.albumConfig.maxDuration.toDouble()
                    minDuration = cacheInfo.albumConfig.minDuration
                }
                // A media item counts as compressed only when its compressed file actually exists
                // on disk, not merely when a path is set.
                val isCompress = !it.compressPath.isNullOrEmpty() && File(it.compressPath).exists()
                LogUtil.i("SSZCompressMultipleModelAdapter", "local media is compress:${it.isCompressed}")
                val info: SSZEditPageMediaEntity = SSZEditPageComposeEntity.createEntity(it, maxDuration, minDuration, false, isCompress)
                if (info.originalInfo == null) {
                    info.originalInfo = SSZMediaOriginalInfo().apply {
                        path = it.path
                        height = it.height
                        width = it.width
                        bitrate = it.bitrate
                        setIsCompressed(isCompress)
                    }
                }
                if (!editExist) {
                    val imageEditInfo = SSZEditDataHolder.getInstance().getImageEditInfo(jobId, info.path)
                    // When no edit info exists yet for a new media item, its creation is requested
                    // through an event.
                    if (imageEditInfo == null) {
                        EventBus.getDefault().post(CreateImageEditInfoEvent(info.path, jobId))
                    }
                    contains.add(info)
                }
                if (!subEditExist) {
                    val subInfo = SSZEditPageComposeEntity().apply {
                        setShouldExportMultipleMediaFiles(true)
                        editPageModelType = 1
                        userId = user
                        this.medias.add(info)
                    }
                    subContains.add(subInfo)
                }
            }
            if (imageEditInfoMap.isNotEmpty()) {
                SSZEditDataHolder.getInstance().imageEditInfoMap[jobId]?.putAll(imageEditInfoMap)
            }
            var mediaFirst: SSZEditPageMediaEntity? = null
            var subFirst: SSZEditPageComposeEntity? = null
            val importSource = "media_create" == multiMediaComposeEntity.fromSource
            // An item imported with fromSource "media_create" stays in first place when the
            // compose came from that source or no media were passed in. It is pinned only if it is
            // already at index 0.
            if ((importSource || medias.isEmpty()) && multiMediaComposeEntity.medias.size > 0 && "media_create" == multiMediaComposeEntity.medias[0].fromSource) {
                // 导入资源移动到 首位
                mediaFirst = multiMediaComposeEntity.medias[0]
                if (multiMediaComposeEntity.subMultiMediaComposeEntity.size > 0) {
                    subFirst = multiMediaComposeEntity.subMultiMediaComposeEntity[0]
                }
            }
            val mediaOriginalCount = multiMediaComposeEntity.medias.size
            val mediaAiCountTemp: MutableList<SSZEditPageMediaEntity> = java.util.ArrayList()
            val subMediaAiCountTemp: MutableList<SSZEditPageComposeEntity> = java.util.ArrayList()
            // AI generated media keep their slot straight after the original, and newly imported
            // media go after them. They are collected by matching each AI flagged sub-entity with
            // the media at the same index.
            if (multiMediaComposeEntity.isAiFeature() && mediaOriginalCount > 0) {
                //需要将AI生成的图片放到原图后面，新导入放到AI生成的后面
                if (multiMediaComposeEntity.subMultiMediaComposeEntity.size > 0) {
                    for (i in 0 until multiMediaComposeEntity.subMultiMediaComposeEntity.size) {
                        val oldComposeEntity = multiMediaComposeEntity.subMultiMediaComposeEntity[i]
                        if (oldComposeEntity != null && oldComposeEntity.isAiFeature) {
                            val oldMedia = multiMediaComposeEntity.medias.getOrNull(i)
                            if (oldMedia != null) {
                                mediaAiCountTemp.add(oldMedia)
                                subMediaAiCountTemp.add(oldComposeEntity)
                            }
                        }
                    }
                }
            }
            // Both lists are rebuilt in the same order: the imported first item, then the AI
            // items, then the matched or new items. This keeps medias and
            // subMultiMediaComposeEntity index-aligned.
            multiMediaComposeEntity.medias.clear()
            if (mediaFirst != null) {
                multiMediaComposeEntity.medias.add(mediaFirst)
            }
            multiMediaComposeEntity.medias.addAll(mediaAiCountTemp)
            multiMediaComposeEntity.medias.addAll(contains)
            multiMediaComposeEntity.subMultiMediaComposeEntity.clear()
            if (subFirst != null) {
                multiMediaComposeEntity.subMultiMediaComposeEntity.add(subFirst)
            }
            multiMediaComposeEntity.subMultiMediaComposeEntity.addAll(subMediaAiCountTemp)
            //更新 Sticker 序号
            var i = multiMediaComposeEntity.subMultiMediaComposeEntity.size
            // subContains is appended after the first item and the AI items, so its stickers are
            // numbered from the current list size. Any change to the insertion order above must be
            // kept in step with this numbering.
            for (entity in subContains) {
                if (entity.mediaRenderEntity != null) {
                    entity.mediaRenderEntity.stickerCompressEntityList?.forEach {
                        it.stickerVm.entityIndex = i
                    }
                }
                i++
            }
            multiMediaComposeEntity.subMultiMediaComposeEntity.addAll(subContains)
            multiMediaComposeEntity.forceRefreshUI = true
            multiMediaComposeEntity.isRecreateFragment = true
            return true
        }
        return false
    }

    val editPageComposeEntity: SSZEditPageComposeEntity?
    get() {
        val model = CompressModelRegistry.getCompressModel(jobId)
        // Returns null when no compress model is registered for this job or the model has no
        // source. Every accessor above treats that null as empty.
        if (model == null || model.modelSource == null) {
            LogUtil.d("SSZMediaManager", "compressModel == null || compressModel.getModelSource() == null jobId = $jobId")
            return null
        }
        val entity = CompressModelRegistry.getEditPageComposeEntity(model)
        LogUtil.d("SSZMediaManager", "getEditPageComposeEntity jobId = $jobId entity : $entity")
        return entity
    }
}
