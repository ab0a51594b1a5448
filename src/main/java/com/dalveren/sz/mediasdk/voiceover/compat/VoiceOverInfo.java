package com.dalveren.sz.mediasdk.voiceover.compat;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverMediaBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Source description of the video being dubbed; positions and durations are in milliseconds.
 */
public interface VoiceOverInfo {
    long getStartTime();

    long getOffset();

    /**
     * Used as the end of the recordable range, while getStartTime gives its start.
     */
    long getVideoDuration();

    long getTotalDuration();

    float getVolume();

    float getStitchVolume2();

    int getType();

    SSZStitchAudioEntity getStitchAudio();

    @NotNull
    String getName();

    String getPath();

    @NotNull
    List<SSZMediaVoiceoverData> getVoiceOverList();

    boolean isUseVideoSound2();

    boolean isKeepVideoSound3();

    /**
     * Implementations may ignore this.
     */
    void setKeepVideoSound(boolean keepVideoSound);

    VoiceOverMediaBean getMediaInfo();

}
