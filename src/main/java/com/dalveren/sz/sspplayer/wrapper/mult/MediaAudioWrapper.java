package com.dalveren.sz.sspplayer.wrapper.mult;

import com.dalveren.sz.mediasdk.mediautils.bean.media.AudioMediaDataSource;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaDataSource;
import com.dalveren.sz.mediasdk.mediautils.utils.media.LoudnessUtils;
import com.dalveren.sz.player.bean.MediaDuetEntity;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sspplayer.utils.AudioEffectUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Sets volume and loudness on the stored audio clip, not on the clip passed to apply. Nothing
 * happens when that clip is null, the wrapper is disabled, or the data source list is empty.
 */
public final class MediaAudioWrapper extends BaseAudioWrapper {

    public final SSPEditorClip audioClip;
    public final boolean enabled;

    public MediaAudioWrapper(SSPEditorClip audioClip, boolean enabled) {
        this.audioClip = audioClip;
        this.enabled = enabled;
    }

    @Override
    public void apply(@NotNull SSPEditorClip clip, @NotNull PlayerConfig playerConfigs, @NotNull SSPEditorTimeline timeline) {
        if (audioClip != null && enabled && !playerConfigs.getDataSources().isEmpty()) {
            // Only the first data source is read, and it must be an AudioMediaDataSource.
            MediaDataSource dataSource = playerConfigs.getDataSources().get(0);
            if (dataSource instanceof AudioMediaDataSource) {
                SSPEditorAudioParameter audioParameter = audioClip.getAudioParameter();
                if (audioParameter == null) {
                    audioParameter = new SSPEditorAudioParameter();
                }
                float volume = ((AudioMediaDataSource) dataSource).volume / 2.0F;
                audioParameter.effectType = AudioEffectUtils.toEffectType(playerConfigs.audioEffect);
                // Volume is halved and rounded to three decimals, so 0.7777 becomes 0.38885, which
                // is stored as 0.389.
                audioParameter.volume = Math.round(volume * 1000.0) / 1000.0;

                MediaDuetEntity duetEntity = playerConfigs.duetConfig.duetEntity;
                float targetLoudness;
                if(duetEntity != null){
                    targetLoudness = duetEntity.getTargetLoudness();
                } else {
                    MediaDataSource source = playerConfigs.getCurrentDataSource();
                    // With no duet entity, the current source's loudness is used, or -28.0 when
                    // there is no current source.
                    targetLoudness = source == null ? -28.0F : source.loudness;
                }
                // When the gain is not applied, the target loudness is stored directly, so
                // loudness is always set.
                if (!LoudnessUtils.applyLoudnessGain(audioParameter, 6, targetLoudness, audioParameter.volume)) {
                    audioParameter.loudness = targetLoudness;
                }
                audioClip.setAudioParameter(audioParameter);
            }

        }
    }
}
