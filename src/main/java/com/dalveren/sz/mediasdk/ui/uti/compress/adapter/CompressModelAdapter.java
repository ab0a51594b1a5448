package com.dalveren.sz.mediasdk.ui.uti.compress.adapter;

import com.dalveren.sz.mediasdk.data.SSZMediaVideoInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.editpage.multimediafilesv2.MultiMediaFileEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.player.bean.MediaDuetEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Supplies job-level compress data: paths, audio, voiceover, render and draft information for one
 * compression model.
 */
public interface CompressModelAdapter {
    SSZMediaVideoInfo getMediaVideoInfo();

    List<String> getPathList();

    void setKeepSource(boolean keepSource);

    SSZStitchAudioEntity getStitchAudioEntity();

    List<SSZMediaVoiceoverData> getVoiceoverList();

    boolean isPathSupported(String path);

    boolean isLocalOnly();

    String getFromSource();

    boolean isSupportedType(int mediaType);

    List<MediaRenderEntity> getRenderEntities();

    void setPreviewEnabled(boolean isPreviewEnabled);

    MediaRenderEntity getMediaRenderEntity2();

    MediaDuetEntity getDuetEntity();

    String getMediaPathAt(int index);

    void updatePathMd5();

    MultiMediaFileEntity createMultiMediaFiles();

    List<String> getDraftBoxPaths();

    Serializable getEditEntity();

    /**
     * Returns true when more media may be added given the full current list.
     */
    boolean canAddMedia(List<SSZLocalMedia> allMediaList);
}
