package com.dalveren.sz.sspplayer.wrapper;

import com.dalveren.sz.mediasdk.mediautils.utils.media.AudioParameterUtils;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sspplayer.utils.AudioEffectUtils;
import com.dalveren.sz.sspplayer.utils.TimelineUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Wrapper for voice-over audio clips, meaning type 4 clips whose audio parameter type is 2.
 */
public final class AudioClipWrapper implements ClipWrapper {

    @Override
    public void apply(@NotNull SSPEditorClip clip, @NotNull PlayerConfig config, @NotNull SSPEditorTimeline timeline) {
        SSPEditorAudioParameter audioParameter = clip.getAudioParameter() == null ? new SSPEditorAudioParameter() : clip.getAudioParameter();
        audioParameter.type = 2;
        // Voice-over plays at half the mic track volume. For example, a mic volume of 1.0 gives
        // 0.5.
        float micVolume = config.getTrackVolume("TRACK_MIC");
        float voiceOverVolume = micVolume / 2.0F;
        audioParameter.volume = voiceOverVolume;
        AudioParameterUtils.applyLoudness(audioParameter, 3, -28.0, voiceOverVolume);
        audioParameter.effectType = AudioEffectUtils.toEffectType(config.audioEffect);
        // Repeat 0 means the audio plays once, unlike stickers, which repeat indefinitely.
        clip.setRepeat(0);
        clip.setAudioParameter(audioParameter);
        // Alignment runs last so that it sees the final parameters.
        TimelineUtils.alignClipToTimeline(clip, timeline);
    }

    @Override
    public boolean matches(@NotNull SSPEditorClip clip, @NotNull String tag, @NotNull String result) {
        return true;
    }

    @Override
    @NotNull
    public List<SSPEditorClip> getClips(@NotNull SSPEditorTimeline timeline) {
        LinkedList<SSPEditorClip> audioTracks = new LinkedList<>();
        ArrayList<SSPEditorClip> audioList = TimelineUtils.getClipsByType(4, timeline);
        for (SSPEditorClip it : audioList) {
            SSPEditorAudioParameter audioParameter = it.getAudioParameter();
            // Clips without an audio parameter are skipped.
            boolean isVoice = audioParameter != null && audioParameter.type == 2;
            if (isVoice) {
                audioTracks.add(it);
            }
        }
        return audioTracks;
    }
}
