package com.dalveren.sz.sspplayer.wrapper.mult;

import com.dalveren.sz.mediasdk.mediautils.utils.media.LoudnessUtils;
import com.dalveren.sz.player.bean.MediaDuetEntity;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sspeditor.SSPEditorAudioParameter;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorSizeInPercent;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sspeditor.SSPEditorTransform;
import com.dalveren.sz.sspplayer.bean.CanvasUpdateInfo;
import com.dalveren.sz.sspplayer.utils.TimelineUtils;
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper;
import com.dalveren.sz.sspplayer.wrapper.RenderableProvider;
import com.dalveren.videorecorder.videoengine.renderable.OverlayRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Configures the overlay clip's audio and builds its renderable. Both come from type 6 clips, but
 * only the first one is rendered.
 */
public final class OverlayClipWrapper implements ClipWrapper, RenderableProvider {

    @Override
    public void apply(@NotNull SSPEditorClip clip, @NotNull PlayerConfig playerConfigs, @NotNull SSPEditorTimeline timeline) {
        SSPEditorAudioParameter audioParameter = clip.getAudioParameter();

        if (audioParameter == null) {
            audioParameter = new SSPEditorAudioParameter();
        }

        audioParameter.type = 0;
        // Overlay track volume is halved, so a configured 0.8 becomes 0.4.
        audioParameter.volume = playerConfigs.getTrackVolume("TRACK_OVER_LAY") / 2.0F;
        MediaDuetEntity duetEntity = playerConfigs.duetConfig.duetEntity;
        // With no duet entity, the target loudness falls back to 0.0.
        double targetLoudness = duetEntity == null ? 0.0D : duetEntity.getTargetLoudness();
        // When applyLoudnessGain returns false, the target is stored on the parameter directly, so
        // loudness is still set either way.
        if (!LoudnessUtils.applyLoudnessGain(audioParameter, 5, targetLoudness, audioParameter.volume)) {
            audioParameter.loudness = targetLoudness;
        }
        clip.setAudioParameter(audioParameter);
    }

    @Override
    public boolean matches(@NotNull SSPEditorClip clip, @NotNull String customTag, @NotNull String customId) {
        return true;
    }

    @NotNull
    @Override
    public List<SSPEditorClip> getClips(@NotNull SSPEditorTimeline timeline) {
        ArrayList<SSPEditorClip> clipList = TimelineUtils.getClipsByType(6, timeline);
        return clipList;
    }

    @NotNull
    @Override
    public Renderable createRenderable(@NotNull SSPEditorTimeline timeline, @NotNull Map<String, CanvasUpdateInfo> canvasUpdateMap) {
        ArrayList<SSPEditorClip> clipList = TimelineUtils.getClipsByType(6, timeline);
        OverlayRenderable overlayRenderable = null;
        if (!clipList.isEmpty()) {
            SSPEditorClip clip = clipList.get(0);
            // Layout is position x and y, render size width and height as percentages, then
            // content position x and y. Any slot whose source transform is null stays 0.
            float[] param = new float[6];
            SSPEditorTransform transform = clip.getTransform();
            if (transform != null) {
                param[0] = (float) transform.positionX;
                param[1] = (float) transform.positionY;
                SSPEditorSizeInPercent sizeInPercent = clip.getRenderSizeInPercent();
                // A missing render size uses a fresh default SSPEditorSizeInPercent instead of
                // null.
                if (sizeInPercent == null) {
                    sizeInPercent = new SSPEditorSizeInPercent();
                }
                param[2] = (float) sizeInPercent.widthInPercent;
                param[3] = (float) sizeInPercent.heightInPercent;
            }
            SSPEditorTransform transformContent = clip.getContentTransform();
            if (transformContent != null) {
                param[4] = (float) transformContent.positionX;
                param[5] = (float) transformContent.positionY;
            }
            int renderMode = clip.getRenderMode();
            // A hidden clip passes -1 in place of its render mode.
            int hidden = clip.getHidden() ? -1 : renderMode;
            overlayRenderable = new OverlayRenderable(17, clip.getDisplayRange().start, clip.getDisplayRange().start + clip.getDisplayRange().duration, clip.getClipRange().start, clip.getClipRange().start + clip.getClipRange().duration, clip.getPath(), param, hidden);
        }

        // An empty timeline still yields a zero-range renderable with an empty path, so the method
        // never returns null.
        if (overlayRenderable == null) {
            overlayRenderable = new OverlayRenderable(17, 0L, 0L, "", null, 0);
        }
        return overlayRenderable;
    }
}
