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
 * Wrapper for type 2 text clips. It clamps their display range and makes them repeat indefinitely.
 */
public final class TextStickerClipWrapper implements ClipWrapper, RenderableProvider {

    @Override
    public BaseRenderable createRenderable(
            @NotNull SSPEditorTimeline timeline,
            @NotNull Map<String, com.dalveren.sz.sspplayer.bean.ClipResource> maps) {
        // Always null, so text renderables come from the sticker wrapper instead.
        return null;
    }

    @Override
    public boolean matches(@NotNull SSPEditorClip clip,
            @NotNull String tag, @NotNull String result) {
        return true;
    }

    @Override
    public void apply(@NotNull SSPEditorClip clip,
            @NotNull PlayerConfig config,
            @NotNull SSPEditorTimeline timeline) {
        double timelineDuration = TimelineUtils.getDisplayDuration(timeline);
        // keep the text sticker inside the timeline
        if (timelineDuration > (double) 0.0F && (clip.getDisplayRange().start + clip.getDisplayRange().duration > timelineDuration || clip.getDisplayRange().start < (double) 0.0F)) {
            SSPEditorTimeRange range = clip.getDisplayRange() == null ? new SSPEditorTimeRange() : clip.getDisplayRange();

            double start = clip.getDisplayRange().start;
            double transStart = (double) 0.0F < start ? start : (double) 0.0F;
            double transDuration = clip.getDisplayRange().duration;
            double partialDuration = timelineDuration - clip.getDisplayRange().start;
            transDuration = transDuration > partialDuration ? partialDuration : transDuration;
            range.start = transStart;
            range.duration = transDuration;
            clip.setDisplayRange(range);
        }

        clip.setRepeat(Integer.MAX_VALUE);
        clip.setClipRange((SSPEditorTimeRange) null);
        StringBuilder message = new StringBuilder();
        message.append("text sticker displayRange start = ");
        message.append(clip.getDisplayRange().start);
        message.append(" duration  = ");
        message.append(clip.getDisplayRange().duration);
        message.append(" hidden = ");
        message.append(clip.getHidden());
        TimeUtils.log(4, null, "SSZTextStickerClipWrapper", message.toString(), false);
    }

    @Override
    @NotNull
    public List<SSPEditorClip> getClips(@NotNull SSPEditorTimeline timeline) {
        return TimelineUtils.getClipsByType(2, timeline);
    }
}
