package com.dalveren.sz.sspplayer.wrapper.mult;

import com.dalveren.sz.mediasdk.mediautils.utils.media.LoudnessUtils;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sspplayer.utils.AudioEffectUtils;
import com.dalveren.sz.sspplayer.utils.TimelineUtils;
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps microphone audio clips on the timeline. Clips selected here are tagged audio type 2, and
 * apply writes type 2 back, so a clip stays selectable after it has been configured.
 */
public final class MicAudioWrapper implements ClipWrapper {

    @Override
    public void apply(@NotNull SSPEditorClip clip, @NotNull PlayerConfig playerConfigs, @NotNull SSPEditorTimeline timeline) {
        SSPEditorAudioParameter audioParameter = clip.getAudioParameter();

        if (audioParameter == null) {
            audioParameter = new SSPEditorAudioParameter();
        }

        audioParameter.type = 2;
        // The configured mic track volume is halved, so 1.0 becomes 0.5. The loudness gain is
        // computed from this halved value.
        audioParameter.volume = playerConfigs.getTrackVolume("TRACK_MIC") / 2.0F;
        audioParameter.effectType = AudioEffectUtils.toEffectType(playerConfigs.audioEffect);

        // The gain is computed from the volume set just above, so this call must stay after the
        // volume assignment.
        LoudnessUtils.applyLoudnessGain(audioParameter, 3, -28.0f, audioParameter.volume);

        // A repeat count of 0 here, where stickers and captions use Integer.MAX_VALUE.
        clip.setRepeat(0);
        clip.setAudioParameter(audioParameter);
    }

    @Override
    public boolean matches(@NotNull SSPEditorClip clip, @NotNull String customTag, @NotNull String customId) {
        return true;
    }

    @NotNull
    @Override
    public List<SSPEditorClip> getClips(@NotNull SSPEditorTimeline timeline) {
        List<SSPEditorClip> retList = new LinkedList<>();
        // Only type 4 clips whose audio parameter exists and has type 2 are kept. Clips with no
        // audio parameter are skipped.
        ArrayList<SSPEditorClip> clipList = TimelineUtils.getClipsByType(4, timeline);
        for (SSPEditorClip clip : clipList) {
            boolean condition = clip.getAudioParameter() != null && clip.getAudioParameter().type == 2;
            if (condition) {
                retList.add(clip);
            }
        }
        return retList;
    }
}
