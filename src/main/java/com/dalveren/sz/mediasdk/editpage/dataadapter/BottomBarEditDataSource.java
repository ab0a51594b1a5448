package com.dalveren.sz.mediasdk.editpage.dataadapter;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.player.SSZFilterInfo;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.player.bean.MediaDuetEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapts a single bottom-bar entity. Index arguments are ignored, and filters, duet and per-item
 * selection are not supported.
 */
public final class BottomBarEditDataSource implements EditDataSource {

    @NotNull
    public final MediaEditBottomBarEntity entity;

    public BottomBarEditDataSource(@NotNull MediaEditBottomBarEntity entity) {
        this.entity = entity;
    }


    @Override
    @NotNull
    public Object getSourceEntity() {
        return entity;
    }

    @Override
    public void setPath(int index, @NotNull String path) {
        // The index is ignored because this source holds exactly one path.
        entity.setPath(path);
    }

    @Override
    @NotNull
    public List<MediaRenderEntity> getMediaRenderEntities() {
        // A fresh empty list is returned each time, so additions to it are not kept.
        return new ArrayList<>();
    }

    @Override
    public String getPathMd5(int index) {
        return entity.getPathMd5();
    }

    @Override
    public float getMusicVolume() {
        // Defaults to full volume (1.0) when no music is attached.
        return entity.getMusicInfo() != null ? entity.getMusicInfo().volume : 1.0F;
    }

    @Override
    @NotNull
    public String getCoverPath() {
        return entity.getCoverPath();
    }

    @Override
    public long getEndClipTime() {
        return entity.getEndClipTime();
    }

    @Override
    public long getStartClipTime() {
        return entity.getStartClipTime();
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
        return entity.getFromSource();
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public void setVoiceEffectType2(int voiceEffectType2) {
        entity.setVoiceEffectType(voiceEffectType2);
    }

    @Override
    public boolean hasStickerRemove() {
        MediaRenderEntity entity = getMediaRenderEntity();
        // Without a render entity, there is nothing to remove.
        return (entity != null) ? entity.hasStickerRemove() : false ;
    }

    @Override
    public void setStitchAudioEntity(@Nullable SSZStitchAudioEntity data) {
        entity.setStitchAudioEntity(data);
    }

    @Override
    public float getPlaybackSpeed() {
        // Playback speed is fixed at normal speed.
        return 1;
    }

    @Override
    public boolean isMute2() {
        return entity.isMute();
    }

    @Override
    @Nullable
    public MediaDuetEntity getDuetEntity() {
        return null;
    }

    @Override
    @NotNull
    public int[] getRenderSize() {
        return entity.getRenderSize();
    }

    @Override
    public void setMagicEffectEntity(@Nullable SSZMediaMagicEffectEntity effect) {
        entity.setMagicEffectEntity(effect);
    }

    @Override
    public void applyFilter(@Nullable SSZFilterInfo filterInfo, @Nullable Integer filterListIndex) {
    }

    @Override
    public int getVideoWidth(@NotNull String path) {
        // The path argument is ignored. The width comes from the single entity.
        return entity.calculateAndGetVideoWidth();
    }

    @Override
    public void setUserId(@NotNull String userId) {
        entity.setUserId(userId);
    }

    @Override
    public int getVoiceEffectType2() {
        return entity.getVoiceEffectType();
    }

    @Override
    @NotNull
    public ArrayList<String> getPathList() {
        String path = entity.getPath();
        // The list always has exactly one element.
        return CollectionsKt.arrayListOf(path != null ? path : "");
    }

    @Override
    @Nullable
    public SSZStitchAudioEntity getStitchAudioEntity() {
        return entity.getStitchAudioEntity();
    }

    @Override
    public boolean isAudioOnly() {
        return false;
    }

    @Override
    @NotNull
    public String getUserId() {
        String userId = entity.getUserId();
        return userId != null ? userId : "";
    }

    @Override
    public boolean isTrimmed(int index) {
        return false;
    }

    @Override
    public boolean isKeepVideoSound2() {
        return entity.isKeepVideoSound();
    }

    @Override
    @Nullable
    public MediaRenderEntity getMediaRenderEntity() {
        return entity.getMediaRenderEntity();
    }

    @Override
    @NotNull
    public List<SSZMediaVoiceoverData> getVoiceoverList() {
        return entity.getVoiceoverList();
    }

    @Override
    @Nullable
    public MusicInfo getMusicInfo() {
        return entity.getMusicInfo();
    }

    @Override
    public float getStitchAudioVolume() {
        // The stitch audio entity and its audio must be non-null here, because no null check is
        // made.
        return entity.getStitchAudioEntity().getStitchAudio().getVolume();
    }

    @Override
    @Nullable
    public SSZFilterInfo getFilterInfo2(int index) {
        return null;
    }

    @Override
    public long getDuration() {
        return entity.getDuration();
    }

    @Override
    @Nullable
    public SSZFilterInfo getDefaultFilterInfo() {
        return null;
    }

    @Override
    public int getVideoHeight(@NotNull String path) {
        return entity.calculateAndGetVideoHeight();
    }

    @Override
    public void setMusicInfo(@Nullable MusicInfo musicInfo) {
        entity.setMusicInfo(musicInfo);
    }

    @Override
    @Nullable
    public SSZMediaMagicEffectEntity getMagicEffectEntity() {
        return entity.getMagicEffectEntity();
    }

    @Override
    public int getStickerHashCode() {
        MediaRenderEntity entity = getMediaRenderEntity();
        // A value of 0 stands for "no render entity".
        return (entity != null) ? entity.getStickerHashCode() : 0 ;
    }

    @Override
    public void setCoverPath(@NotNull String coverPath) {
        entity.setCoverPath(coverPath);
    }

    @Override
    @NotNull
    public ArrayList<SSZTransitionEffectData> getTransitionEffectList() {
        return entity.getTransitionEffectList();
    }

    @Override
    public void setTransitionEffectList(@NotNull ArrayList<SSZTransitionEffectData> list) {
        entity.setTransitionEffectList(list);
    }

    @Override
    public void setVoiceoverList(@NotNull List<? extends SSZMediaVoiceoverData> list) {
        // The list is cast unchecked to the type the entity's setter accepts.
        entity.setVoiceoverList((List) list);
    }

    @Override
    public float getVolume2() {
        return entity.getVolume();
    }
}
