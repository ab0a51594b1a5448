package com.dalveren.sz.mediasdk.editpage.dataadapter;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.player.SSZFilterInfo;
import com.dalveren.sz.mediasdk.template.oneclip.SSZTemplateOneClipParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.player.bean.MediaDuetEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A read-mostly adapter over one-clip template parameters. Setters are no-ops, and most getters
 * return fixed empty or zero values, so edits made through this source are not kept.
 */
public final class TemplateEditDataSource implements EditDataSource {

    @NotNull
    public final SSZTemplateOneClipParams templateParams;

    public TemplateEditDataSource(@NotNull SSZTemplateOneClipParams templateParams) {
        this.templateParams = templateParams;
    }

    @Override
    @NotNull
    public Object getSourceEntity() {
        return templateParams;
    }

    @Override
    public void setPath(int index, @NotNull String path) {
    }

    @Override
    @NotNull
    public List<MediaRenderEntity> getMediaRenderEntities() {
        return new ArrayList<>();
    }

    @Override
    public String getPathMd5(int index) {
        // Always null, so callers must handle a missing MD5.
        return null;
    }

    @Override
    public float getMusicVolume() {
        MusicInfo musicInfo = templateParams.getMusicInfo();
        return musicInfo != null ? musicInfo.volume : 1.0F;
    }

    @Override
    @NotNull
    public String getCoverPath() {
        // An empty string means there is no cover path.
        return "";
    }

    @Override
    public long getEndClipTime() {
        return 0;
    }

    @Override
    public long getStartClipTime() {
        return 0;
    }

    @Override
    public void onReset(int index) {
    }

    @Override
    public boolean isIndexSelected(int index) {
        return false;
    }

    @Override
    public String getFromSource() {
        return null;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public void setVoiceEffectType2(int voiceEffectType2) {
    }

    @Override
    public boolean hasStickerRemove() {
        return false;
    }

    @Override
    public void setStitchAudioEntity(@Nullable SSZStitchAudioEntity data) {
    }

    @Override
    public float getPlaybackSpeed() {
        // Returns 0, unlike the bottom-bar source, which returns 1. Callers dividing by the speed
        // must guard against zero.
        return 0;
    }

    @Override
    public boolean isMute2() {
        return false;
    }

    @Override
    @Nullable
    public MediaDuetEntity getDuetEntity() {
        return null;
    }

    @Override
    @NotNull
    public int[] getRenderSize() {
        // The array is empty, so indexing [0] throws.
        return new int[0];
    }

    @Override
    public void setMagicEffectEntity(@Nullable SSZMediaMagicEffectEntity effect) {
    }

    @Override
    public void applyFilter(@Nullable SSZFilterInfo filterInfo, @Nullable Integer filterListIndex) {
    }

    @Override
    public int getVideoWidth(@NotNull String path) {
        return 0;
    }

    @Override
    public void setUserId(@NotNull String userId) {
    }

    @Override
    public int getVoiceEffectType2() {
        return 0;
    }

    @Override
    @NotNull
    public ArrayList<String> getPathList() {
        String path = templateParams.getExportedTemplateVideoPath();
        // Returns the exported template video as a one-element list, with "" when it has not been
        // exported.
        return CollectionsKt.arrayListOf(path != null ? path : "");
    }

    @Override
    @Nullable
    public SSZStitchAudioEntity getStitchAudioEntity() {
        return null;
    }

    @Override
    public boolean isAudioOnly() {
        return false;
    }

    @Override
    @NotNull
    public String getUserId() {
        return "";
    }

    @Override
    public boolean isTrimmed(int index) {
        return false;
    }

    @Override
    public boolean isKeepVideoSound2() {
        // Always true, so the original video sound is kept for templates.
        return true;
    }

    @Override
    @Nullable
    public MediaRenderEntity getMediaRenderEntity() {
        return null;
    }

    @Override
    @NotNull
    public List<SSZMediaVoiceoverData> getVoiceoverList() {
        return new ArrayList<>();
    }

    @Override
    @Nullable
    public MusicInfo getMusicInfo() {
        return templateParams.getMusicInfo();
    }

    @Override
    public float getStitchAudioVolume() {
        return 0;
    }

    @Override
    @Nullable
    public SSZFilterInfo getFilterInfo2(int index) {
        return null;
    }

    @Override
    public long getDuration() {
        return templateParams.getTemplateDuration();
    }

    @Override
    @Nullable
    public SSZFilterInfo getDefaultFilterInfo() {
        return null;
    }

    @Override
    public int getVideoHeight(@NotNull String path) {
        return 0;
    }

    @Override
    public void setMusicInfo(@Nullable MusicInfo musicInfo) {
    }

    @Override
    @Nullable
    public SSZMediaMagicEffectEntity getMagicEffectEntity() {
        return null;
    }

    @Override
    public int getStickerHashCode() {
        return 0;
    }

    @Override
    public void setCoverPath(@NotNull String coverPath) {
    }

    @Override
    @NotNull
    public ArrayList<SSZTransitionEffectData> getTransitionEffectList() {
        return new ArrayList<>();
    }

    @Override
    public void setTransitionEffectList(@NotNull ArrayList<SSZTransitionEffectData> list) {
    }

    @Override
    public void setVoiceoverList(@NotNull List<? extends SSZMediaVoiceoverData> list) {
    }

    @Override
    public float getVolume2() {
        // The original track plays at full volume only when no music is chosen. Otherwise it is
        // silenced.
        return getMusicInfo() == null ? 1.0F : 0.0F;
    }
}
