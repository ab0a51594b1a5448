package com.dalveren.sz.mediasdk.editpage.dataadapter;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.player.SSZFilterInfo;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.player.bean.MediaDuetEntity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gives the edit page one view over different source entities. Index arguments let multi-item
 * sources address a single item, while single-item sources may ignore them.
 */
public interface EditDataSource {

    @NotNull
    Object getSourceEntity();

    void setPath(int index, @NotNull String path);

    @NotNull
    List<MediaRenderEntity> getMediaRenderEntities();

    /**
     * May return null. The template source always does.
     */
    abstract String getPathMd5(int index);

    float getMusicVolume();

    @NotNull
    String getCoverPath();

    long getEndClipTime();

    long getStartClipTime();

    void onReset(int index);

    abstract boolean isIndexSelected(int index);

    /**
     * May return null when the source has no origin recorded.
     */
    abstract String getFromSource();

    boolean isHidden();

    void setVoiceEffectType2(int i);

    boolean hasStickerRemove();

    void setStitchAudioEntity(SSZStitchAudioEntity stitchAudioEntity);

    float getPlaybackSpeed();

    boolean isMute2();

    @Nullable
    MediaDuetEntity getDuetEntity();

    /**
     * Implementations may return an empty array when there is no render size, so check the length
     * before indexing.
     */
    @NotNull
    int[] getRenderSize();

    void setMagicEffectEntity(SSZMediaMagicEffectEntity magicEffectEntity);

    void applyFilter(@Nullable SSZFilterInfo filterInfo, @Nullable Integer filterListIndex);

    int getVideoWidth(@NotNull String path);

    void setUserId(@NotNull String userId);

    int getVoiceEffectType2();

    /**
     * Never null. Single-item sources return a one-element list and use "" when there is no path.
     */
    @NotNull
    ArrayList<String> getPathList();

    @Nullable
    SSZStitchAudioEntity getStitchAudioEntity();

    abstract boolean isAudioOnly();

    abstract boolean isTrimmed(int index);

    @NotNull
    String getUserId();

    boolean isKeepVideoSound2();

    @Nullable
    MediaRenderEntity getMediaRenderEntity();

    @NotNull
    List<SSZMediaVoiceoverData> getVoiceoverList();

    @Nullable
    MusicInfo getMusicInfo();

    float getStitchAudioVolume();

    @Nullable
    SSZFilterInfo getFilterInfo2(int index);

    long getDuration();

    @Nullable
    SSZFilterInfo getDefaultFilterInfo();

    int getVideoHeight(@NotNull String path);

    void setMusicInfo(@Nullable MusicInfo musicInfo);

    @Nullable
    SSZMediaMagicEffectEntity getMagicEffectEntity();

    int getStickerHashCode();

    void setCoverPath(@NotNull String coverPath);

    @NotNull
    ArrayList<SSZTransitionEffectData> getTransitionEffectList();

    void setTransitionEffectList(@NotNull ArrayList<SSZTransitionEffectData> list);

    void setVoiceoverList(@NotNull List<? extends SSZMediaVoiceoverData> list);

    float getVolume2();
}
