package com.dalveren.sz.mediasdk.ui.uti.compress.adapter;

import com.dalveren.sz.mediacamera.contracts.SSZMediaSize;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.SSZMediaVideoInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.editpage.multimediafilesv2.MultiMediaFileEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressModel;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressModelRegistry;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.player.bean.MediaDuetEntity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method re-resolves the bottom bar entity through the registry by jobId, so results follow
 * whatever model is currently registered and become null or empty once it is absent.
 */
public class DefaultCompressModelAdapter implements CompressModelAdapter {
    public String jobId = "";

    public DefaultCompressModelAdapter(String jobId) {
        this.jobId = jobId;
    }

    @Override
    public SSZMediaVideoInfo getMediaVideoInfo() {
        SSZMediaVideoInfo mediaVideoInfo = null;
        SSZMediaCompressModel compressModel = CompressModelRegistry.getCompressModel(jobId);
        MediaEditBottomBarEntity bottomBarEntity = getMediaEditEntity();
        // Returns null when the registry has no usable model or no bottom bar entity for this job.
        if (bottomBarEntity == null) return mediaVideoInfo;
        mediaVideoInfo = new SSZMediaVideoInfo();
        if (bottomBarEntity.getOriginalInfo() != null) {
            mediaVideoInfo.setVideoOriginalSize(new SSZMediaSize(bottomBarEntity.getOriginalInfo().getWidth(), bottomBarEntity.getOriginalInfo().getHeight()));
            mediaVideoInfo.setVideoOriginalBitrate(bottomBarEntity.getOriginalInfo().getBitrate());
        } else {
            // A missing original info yields size 0x0 and leaves the original bitrate unset.
            mediaVideoInfo.setVideoOriginalSize(new SSZMediaSize(0, 0));
        }
        if (compressModel != null) {
            mediaVideoInfo.setNextEventTimestamp(compressModel.getStartCompressTimestamp());
        }
        mediaVideoInfo.setPath(bottomBarEntity.getPath());
        // 原始文件大小，单位 KB
        int originalFileSize;
        try {
            File file = new File(bottomBarEntity.getPath());
            // Size is reported in whole KB, e.g. 1536000 bytes gives 1500; a missing file or any
            // failure, including a null path, gives 0. The int cast limits sizes to int range.
            originalFileSize = file.exists() ? (int) (file.length() / 1024L) : 0;
        } catch (Throwable e) {
            originalFileSize = 0;
        }
        mediaVideoInfo.setOriginalFileSize(originalFileSize);
        mediaVideoInfo.setVideoHeight(bottomBarEntity.getVideoHeight());
        mediaVideoInfo.setVideoWidth(bottomBarEntity.getVideoWidth());
        mediaVideoInfo.setDuration(bottomBarEntity.getDuration());
        // Trim duration is reported only when both the trimmer entity and its params exist.
        if (bottomBarEntity.getTrimmerEntity() != null && bottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
            mediaVideoInfo.setHasTrimmered(true);
            mediaVideoInfo.setTrimmerDuration(bottomBarEntity.getTrimmerEntity().getTrimVideoParams().getDuration());
        }
        mediaVideoInfo.setMusicInfo(bottomBarEntity.getMusicInfo());
        mediaVideoInfo.setMusicType(bottomBarEntity.getMusicType());
        mediaVideoInfo.setFromSource(bottomBarEntity.getFromSource());
        if (bottomBarEntity.getPassBizMap() != null) {
            mediaVideoInfo.setPassBizMap(bottomBarEntity.getPassBizMap());
        }
        //游戏特征码
        if(bottomBarEntity.getDraftCameraToolUsage() != null && bottomBarEntity.getDraftCameraToolUsage().getMagicInfo() != null){
            SSZMediaMagicEffectEntity magicInfo = bottomBarEntity.getDraftCameraToolUsage().getMagicInfo();
            SSZMediaMagicModel magicModel = magicInfo.getMediaMagicModel();
            // A magic without a model still records its id as an empty string so the key is always
            // present.
            mediaVideoInfo.getEffectMaps().put("key_camera_magic_id",
                    magicModel != null ? magicModel.getMagicId() : "");
            mediaVideoInfo.getEffectMaps().put("key_camera_magic_score", magicInfo.getMagicScore());
            mediaVideoInfo.getEffectMaps().put("key_camera_magic_game_info", magicInfo.getMagicGameInfo());
            mediaVideoInfo.getEffectMaps().put("key_camera_magic_effect_type", magicInfo.getMagicEffectType());
            com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil.log("ISSZCompressModelAdapter","game magic score: " + magicInfo.getMagicScore() + " ,gameInfo: " + magicInfo.getMagicGameInfo());
            // For a magic whose effect type is 3, the magic's music replaces the music copied from
            // the entity earlier, even if it is null.
            boolean musicMagic = magicModel != null && magicModel.getMagicEffectType() == 3;
            if (musicMagic) {
                mediaVideoInfo.setMusicInfo(magicInfo.getMusicInfo());
                if(mediaVideoInfo.getMusicInfo() != null){
                    com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil.log("ISSZCompressModelAdapter","musicInfo: " + mediaVideoInfo.getMusicInfo().toString());
                }
            }
        }
        com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil.log("ISSZCompressModelAdapter","SSZCompressDefaultModelAdapter getMediaVideoInfo mediaVideoInfo: " + mediaVideoInfo.toString());
        return mediaVideoInfo;
    }

    @Override
    public List<String> getPathList() {
        List<String> stringList = new ArrayList<>();
        MediaEditBottomBarEntity entity = getMediaEditEntity();
        if (entity != null) {
            stringList.add(entity.getPath());
        }
        return stringList;
    }

    @Override
    public void setKeepSource(boolean keepSource) {

    }

    @Override
    public SSZStitchAudioEntity getStitchAudioEntity() {
        SSZStitchAudioEntity stitchAudioEntity = null;
        MediaEditBottomBarEntity entity = getMediaEditEntity();
        if (entity != null) {
            stitchAudioEntity = entity.getStitchAudioEntity();
        }
        return stitchAudioEntity;
    }

    @Override
    public List<SSZMediaVoiceoverData> getVoiceoverList() {
        List<SSZMediaVoiceoverData> mediaVoiceoverDataList = null;
        MediaEditBottomBarEntity entity = getMediaEditEntity();
        if (entity != null) {
            mediaVoiceoverDataList = entity.getVoiceoverList();
        }
        return mediaVoiceoverDataList;
    }

    @Override
    public boolean isPathSupported(String path) {
        // This adapter reports no path as supported, is never local-only and supports no media
        // type.
        return false;
    }

    @Override
    public boolean isLocalOnly() {
        return false;
    }

    @Override
    public String getFromSource() {
        // Falls back to "" only when no entity is found; a found entity's own value is returned
        // as-is.
        String fromSource = "";
        MediaEditBottomBarEntity entity = getMediaEditEntity();
        if (entity != null) {
            fromSource = entity.getFromSource();
        }
        return fromSource;
    }

    @Override
    public boolean isSupportedType(int mediaType) {
        return false;
    }

    @Override
    public List<MediaRenderEntity> getRenderEntities() {
        // No render list, duet entity or indexed path is provided here; callers get null or "".
        return null;
    }

    @Override
    public void setPreviewEnabled(boolean isPreviewEnabled) {

    }

    @Override
    public MediaRenderEntity getMediaRenderEntity2() {
        MediaRenderEntity renderEntity = null;
        MediaEditBottomBarEntity entity = getMediaEditEntity();
        if (entity != null) {
            renderEntity = entity.getMediaRenderEntity();
        }
        return renderEntity;
    }

    @Override
    public MediaDuetEntity getDuetEntity() {
        return null;
    }

    @Override
    public String getMediaPathAt(int index) {
        return "";
    }

    @Override
    public void updatePathMd5() {
        MediaEditBottomBarEntity entity = getMediaEditEntity();
        if (entity != null) {
            // The music md5 check runs before the entity's path md5 is stored.
            String pathMd5 = FileUtils.getFileMd5(entity.getPath());
            if (entity.getMusicInfo() != null) {
                entity.getMusicInfo().checkMd5();
            }
            entity.setPathMd5(pathMd5);
        }
    }

    @Override
    public MultiMediaFileEntity createMultiMediaFiles() {
        return new MultiMediaFileEntity();
    }

    @Override
    public Serializable getEditEntity() {
        return getMediaEditEntity();
    }

    @Override
    public List<String> getDraftBoxPaths() {
        List<String> paths = new ArrayList<>();
        MediaEditBottomBarEntity entity = getMediaEditEntity();
        if (entity != null && entity.isNeedCopyToDraftBox()) {
            paths.add(entity.getPath());
        }
        return paths;
    }

    @Override
    public boolean canAddMedia(List allMediaList) {
        return false;
    }

    public final MediaEditBottomBarEntity getMediaEditEntity() {
        SSZMediaCompressModel compressModel = CompressModelRegistry.getCompressModel(jobId);
        if (compressModel == null || compressModel.getModelSource() == null) {
            com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil.log(
                    "SSZMediaManager", "compressModel == null || compressModel.getModelSource() == null jobId = " + jobId
            );
            return null;
        }

        MediaEditBottomBarEntity entity = null;
        List<MediaEditBottomBarEntity> editBottomBarEntities = CompressModelRegistry.getBottomBarEntities(compressModel);
        // Only the first bottom bar entity is used; any others in the model are ignored.
        if (editBottomBarEntities != null && editBottomBarEntities.size() > 0) {
            entity = editBottomBarEntities.get(0);
        }

        com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil.log(
                "SSZMediaManager", "getMediaEditBottomBarEntity jobId = " + jobId + " entity : " + entity
        );
        return entity;
    }
}
