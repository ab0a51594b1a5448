package com.dalveren.sz.sspplayer.wrapper;

import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTimeRange;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sspplayer.utils.TimeUtils;
import com.dalveren.sz.sspplayer.utils.TimelineUtils;
import com.dalveren.videorecorder.videoengine.renderable.BaseRenderable;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Wrapper for clips of type 9. It clamps their display range and makes them repeat indefinitely.
 */
public final class CaptionsClipWrapper implements ClipWrapper, RenderableProvider {
    @Override
    public boolean matches(@NotNull SSPEditorClip clip, @NotNull String tag, @NotNull String result) {
        return true;
    }

    @Override
    public BaseRenderable createRenderable(@NotNull SSPEditorTimeline timeline, @NotNull Map<String, com.dalveren.sz.sspplayer.bean.ClipResource> maps) {
        return null;
    }

    @Override
    public void apply(@NotNull SSPEditorClip clip, @NotNull PlayerConfig config, @NotNull SSPEditorTimeline timeline) {
        // This uses the display duration, unlike the sticker wrapper, which uses the raw timeline
        // duration.
        double timelineDuration = TimelineUtils.getDisplayDuration(timeline);
        // keep the caption inside the timeline
        if (timelineDuration > (double) 0.0F && (clip.getDisplayRange().start + clip.getDisplayRange().duration > timelineDuration || clip.getDisplayRange().start < (double) 0.0F)) {
            SSPEditorTimeRange range = clip.getDisplayRange() == null ? new SSPEditorTimeRange() : clip.getDisplayRange();

            double start = clip.getDisplayRange().start;
            // A negative start is raised to 0, but the duration is clamped against the original
            // start. For example, with a 10 s timeline, start -2 and duration 5, the result is
            // start 0 and duration 5.
            double transStart = (double) 0.0F < start ? start : (double) 0.0F;
            double transDuration = clip.getDisplayRange().duration;
            double partialDuration = timelineDuration - clip.getDisplayRange().start;
            // For example, with a 10 s timeline, start 8 and duration 5, the duration is trimmed
            // to 2.
            transDuration = transDuration > partialDuration ? partialDuration : transDuration;
            range.start = transStart;
            range.duration = transDuration;
            clip.setDisplayRange(range);
        }

        // Clearing the clip range makes the clip play its whole source and repeat for the full
        // display range.
        clip.setRepeat(Integer.MAX_VALUE);
        clip.setClipRange((SSPEditorTimeRange)null);
        StringBuilder message = new StringBuilder();
        message.append("text sticker displayRange start = ");
        message.append(clip.getDisplayRange().start);
        message.append(" duration  = ");
        message.append(clip.getDisplayRange().duration);
        message.append(" hidden = ");
        message.append(clip.getHidden());
        TimeUtils.log(4, null, "SSZCaptionsClipWrapper", message.toString(), false);
    }

    @Override
    @NotNull
    public List<SSPEditorClip> getClips(@NotNull SSPEditorTimeline timeline) {
        return TimelineUtils.getClipsByType(9, timeline);
    }
}
