package com.dalveren.sz.mediasdk.voiceover.compat;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.editpage.dataadapter.BottomBarEditDataSource;
import com.dalveren.sz.mediasdk.editpage.dataadapter.ComposeDataAdapter;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditDataSource;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverMediaBean;
import com.dalveren.sz.sspplayer.utils.TimeUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * VoiceOverInfo over an edit page entity; the range always starts at 0 and covers the full video.
 */
public final class EditPageVoiceOverInfo implements VoiceOverInfo {
    @NotNull
    public final String title;

    @NotNull
    public final SSZEditPageComposeEntity editData;
    public final EditDataSource adapter;

    public EditPageVoiceOverInfo(@NotNull String title, @NotNull SSZEditPageComposeEntity editData) {
        this.title = title;
        this.editData = editData;
        // Bottom bar entities get their own data source; other entities use the compose adapter at
        // index 0.
        this.adapter = editData == null ? null : (Object) editData instanceof MediaEditBottomBarEntity ? new BottomBarEditDataSource((MediaEditBottomBarEntity) (Object) editData) : new ComposeDataAdapter(editData, 0);
    }

    @Override
    public long getStartTime() {
        return 0;
    }

    @Override
    public long getOffset() {
        return 0;
    }

    @Override
    public long getVideoDuration() {
        return editData.getVideoMillisecondDuration();
    }

    /**
     * Same as the video duration: this source has no extra tail beyond the video.
     */
    @Override
    public long getTotalDuration() {
        return editData.getVideoMillisecondDuration();
    }

    @Override
    public SSZStitchAudioEntity getStitchAudio() {
        return editData.getStitchAudioEntity();
    }

    @Override
    public boolean isUseVideoSound2() {
        return editData.getAudioAttribute().isUseVideoSound();
    }

    @Override
    public boolean isKeepVideoSound3() {
        return editData.getAudioAttribute().isKeepVideoSound();
    }

    /**
     * Intentionally empty: keep-video-sound comes from the entity's audio attribute, so setting it
     * here has no effect.
     */
    @Override
    public void setKeepVideoSound(boolean keepVideoSound) {
    }

    @NotNull
    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getPath() {
        return adapter == null ? null : adapter.getCoverPath();
    }

    @Override
    public int getType() {
        // Fixed type value reported to tracking for this source.
        return 1;
    }

    @NotNull
    @Override
    public List<SSZMediaVoiceoverData> getVoiceOverList() {
        return editData.getVoiceoverList();
    }

    @Override
    public float getVolume() {
        return editData.getAudioAttribute().getOriginalVolume();
    }

    @Override
    public float getStitchVolume2() {
        return editData.getAudioAttribute().getStitchVolume();
    }

    @Override
    public VoiceOverMediaBean getMediaInfo() {
        // Only the first media is described; an empty media list yields null.
        SSZEditPageMediaEntity t = (SSZEditPageMediaEntity) CollectionsKt.getOrNull(editData.getMedias(), 0);
        // The video start time is converted to milliseconds before building the bean.
        return t != null ? new VoiceOverMediaBean(TimeUtils.toMillis(t.getVideoStartTime()), t.getPath(), t.getPictureType(), true,
                t.getVideoWidth(), t.getVideoHeight()) : null;
    }
}
