package com.dalveren.sz.sspplayer.wrapper.mult;

import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTimeRange;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sspplayer.bean.CanvasUpdateInfo;
import com.dalveren.sz.sspplayer.utils.TimeUtils;
import com.dalveren.sz.sspplayer.utils.TimelineUtils;
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper;
import com.dalveren.sz.sspplayer.wrapper.RenderableProvider;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Applies the same timing rules as captions, but to type 2 clips, which are also rendered as art
 * text by StickerClipWrapper.
 */
public final class TextStickerClipWrapper implements ClipWrapper, RenderableProvider {

    @Override
    public void apply(@NotNull SSPEditorClip clip, @NotNull PlayerConfig playerConfigs, @NotNull SSPEditorTimeline timeline) {
        SSPEditorTimeRange range = clip.getDisplayRange();
        double start = clip.getDisplayRange().start;
        // Negative starts are clamped to 0. The clip range is then cleared so display range alone
        // sets the timing.
        range.start = start > 0 ? start : 0.0;
        clip.setRepeat(Integer.MAX_VALUE);
        clip.setClipRange(null);
        clip.setDisplayRange(range);
        TimeUtils.log(4, null,
                "SSZTextStickerClipWrapper",
                "text sticker displayRange start = " + clip.getDisplayRange().start
                        + " duration " + " = " + clip.getDisplayRange().duration + " hidden = " + clip.getHidden(),
                false);
    }

    @Override
    public Renderable createRenderable(@NotNull SSPEditorTimeline timeline,
                              @NotNull Map<String, CanvasUpdateInfo> canvasUpdateMap) {
        // Returns null, so callers must handle a null result. The renderable for these clips comes
        // from StickerClipWrapper.
        return null;
    }

    @Override
    public boolean matches(@NotNull SSPEditorClip clip, @NotNull String customTag, @NotNull String customId) {
        return true;
    }

    @NotNull
    @Override
    public List<SSPEditorClip> getClips(@NotNull SSPEditorTimeline timeline) {
        ArrayList<SSPEditorClip> clipList = TimelineUtils.getClipsByType(2, timeline);
        return clipList;
    }
}
