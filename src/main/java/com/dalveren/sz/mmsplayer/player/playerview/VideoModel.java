package com.dalveren.sz.mmsplayer.player.playerview;

import androidx.annotation.Keep;

import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.io.Serializable;
import java.util.List;

/**
 * Kept from shrinking and Serializable so it can be passed whole; playbackSpeed defaults to 1,
 * other fields start at Java defaults. toString leaves out playbackSpeed.
 */
@Keep
public class VideoModel implements Serializable {

    /**
     * currPlayUrlIndex is meant to index into this list.
     */
    public List<UrlResult> urlResults;
    public int currPlayUrlIndex;
    public float playbackSpeed = 1;
    public String keyId;
    public String currentCodecName;
    public boolean isMute;
    public boolean isLocal;
    public boolean isAutoPlay;
    public boolean isRepeat;
    public boolean enableAudioFadeIn;

    @Override
    public String toString() {
        return "VideoModel{" +
                "urlResults=" + urlResults +
                ", currPlayUrlIndex=" + currPlayUrlIndex +
                ", keyId='" + keyId + '\'' +
                ", currentCodecName='" + currentCodecName + '\'' +
                ", isMute=" + isMute +
                ", isLocal=" + isLocal +
                ", isAutoPlay=" + isAutoPlay +
                ", isRepeat=" + isRepeat +
                ", enableAudioFadeIn=" + enableAudioFadeIn +
                '}';
    }
}
