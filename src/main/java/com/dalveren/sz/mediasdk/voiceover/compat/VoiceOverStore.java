package com.dalveren.sz.mediasdk.voiceover.compat;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.voiceover.VoiceOverDataManager;
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverSoundBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * VoiceOver 数据的存取
 */
public interface VoiceOverStore {
    /**
     * Returns the voice-over covering the position, or null.
     */
    SSZMediaVoiceoverData getVoiceOverAt(long currentPosition);

    /**
     * Removes the last voice-over and returns where playback should go, or -1 when nothing is
     * left.
     */
    long undo();

    SSZMediaVoiceoverData appendVoiceOver(VoiceOverDataManager.VoiceOverSpec spec);

    @NotNull
    List<SSZMediaVoiceoverData> save();

    /**
     * Drops unsaved edits and returns the source list.
     */
    @NotNull
    List<SSZMediaVoiceoverData> reset();

    boolean isModified();

    @NotNull
    List<SSZMediaVoiceoverData> getAllVoiceOvers();

    @NotNull
    List<VoiceOverSoundBean> getSoundInfos();

    /**
     * Must run before other calls so the working list is filled.
     */
    void init();
}
