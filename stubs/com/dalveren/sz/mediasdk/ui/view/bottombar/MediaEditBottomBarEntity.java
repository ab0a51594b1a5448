package com.dalveren.sz.mediasdk.ui.view.bottombar;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the media SDK's bottom bar item (the SDK is not in the tree): one selected media. */
public class MediaEditBottomBarEntity {
    public final SSZLocalMedia media;

    public MediaEditBottomBarEntity(SSZLocalMedia media) {
        this.media = media;
    }

    public String getPath() {
        return media.getPath();
    }

    public String getPictureType() {
        return media.getPictureType() == null ? "" : media.getPictureType();
    }

    public long getDuration() {
        return media.getDuration();
    }

    @Override
    public String toString() {
        return "MediaEditBottomBarEntity{" + getPath() + "}";
    }

  // The edit settings of this one media, which the edit page's bottom-bar data source reads and sets.
  private String pathMd5, coverPath, fromSource, userId;
  private MusicInfo musicInfo;
  private int voiceEffectType;
  private SSZStitchAudioEntity stitchAudioEntity;
  private SSZMediaMagicEffectEntity magicEffectEntity;
  private final MediaRenderEntity mediaRenderEntity = new MediaRenderEntity();
  private List<SSZMediaVoiceoverData> voiceoverList = new ArrayList<>();
  private ArrayList<SSZTransitionEffectData> transitionEffectList = new ArrayList<>();
  public void setPath(String path) { media.setPath(path); }
  public String getPathMd5() { return pathMd5; }
  public MusicInfo getMusicInfo() { return musicInfo; }
  public void setMusicInfo(MusicInfo musicInfo) { this.musicInfo = musicInfo; }
  public String getCoverPath() { return coverPath == null ? "" : coverPath; }
  public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
  public long getStartClipTime() { return 0; }
  public long getEndClipTime() { return getDuration(); }
  public String getFromSource() { return fromSource; }
  public int getVoiceEffectType() { return voiceEffectType; }
  public void setVoiceEffectType(int type) { voiceEffectType = type; }
  public SSZStitchAudioEntity getStitchAudioEntity() { return stitchAudioEntity; }
  public void setStitchAudioEntity(SSZStitchAudioEntity entity) { stitchAudioEntity = entity; }
  public boolean isMute() { return false; }
  public boolean isKeepVideoSound() { return true; }
  public float getVolume() { return 1f; }
  public int[] getRenderSize() { return new int[] {media.getWidth(), media.getHeight()}; }
  public int calculateAndGetVideoWidth() { return media.getWidth(); }
  public int calculateAndGetVideoHeight() { return media.getHeight(); }
  public SSZMediaMagicEffectEntity getMagicEffectEntity() { return magicEffectEntity; }
  public void setMagicEffectEntity(SSZMediaMagicEffectEntity entity) { magicEffectEntity = entity; }
  public String getUserId() { return userId; }
  public void setUserId(String userId) { this.userId = userId; }
  public MediaRenderEntity getMediaRenderEntity() { return mediaRenderEntity; }
  public List<SSZMediaVoiceoverData> getVoiceoverList() { return voiceoverList; }
  public void setVoiceoverList(List<SSZMediaVoiceoverData> list) { voiceoverList = list; }
  public ArrayList<SSZTransitionEffectData> getTransitionEffectList() { return transitionEffectList; }
  public void setTransitionEffectList(ArrayList<SSZTransitionEffectData> list) { transitionEffectList = list; }
  // The compress flow's view of this media (its bottom-bar media adapter): the job, size, duration, trim and compressed files.
  private String jobId = "", compressPath, compressCoverPath;
  private SSZTrimmerEntity trimmerEntity;
  public String getJobId() { return jobId; }
  public void setJobId(String jobId) { this.jobId = jobId; }
  public int getVideoWidth() { return media.getWidth(); }
  public void setVideoWidth(int width) { media.setWidth(width); }
  public int getVideoHeight() { return media.getHeight(); }
  public void setVideoHeight(int height) { media.setHeight(height); }
  public void setDuration(long duration) { media.setDuration(duration); }
  public SSZTrimmerEntity getTrimmerEntity() { return trimmerEntity; }
  public String getCompressPath() { return compressPath; }
  public String getCompressCoverPath() { return compressCoverPath; }
}
