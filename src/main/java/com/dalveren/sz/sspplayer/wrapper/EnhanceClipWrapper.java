package com.dalveren.sz.sspplayer.wrapper;

import com.dalveren.sz.mediasdk.media.SSZEnhanceInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorFilterParam;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.sz.sspplayer.utils.TimelineUtils;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Wrapper for clips of type 8. It attaches the configured enhance model to each clip's filter.
 */
public final class EnhanceClipWrapper implements ClipWrapper {

    @Override
    @NotNull
    public List<SSPEditorClip> getClips(@NotNull SSPEditorTimeline timeline) {
        return TimelineUtils.getClipsByType(8, timeline);
    }

    @Override
    public boolean matches(@NotNull SSPEditorClip clip, @NotNull String tag, @NotNull String result) {
        // Always false, so this wrapper never matches by tag.
        return false;
    }

    @Override
    public void apply(@NotNull SSPEditorClip clip, @NotNull PlayerConfig config, @NotNull SSPEditorTimeline timeline) {
        SSZEnhanceInfo enhanceInfo = config.enhanceInfo;
        // Without enhance info the clip is left untouched.
        if (enhanceInfo == null) {
            return;
        }
        SSPEditorFilterParam filterParameter = clip.getFilterParam();
        if (filterParameter == null) {
            filterParameter = new SSPEditorFilterParam();
        }
        // Full intensity is forced, which overrides any intensity already on the clip.
        filterParameter.intensity = 1.0;
        String modelPath = enhanceInfo.getModelPath();
        // The model path is sent as JSON under the key "image_enhance".
        Map map = MapsKt.mapOf(new Pair("image_enhance", modelPath));
        filterParameter.algoModelJson = JsonUtils.toJson(map);
        filterParameter.packageStr = enhanceInfo.getAlgoPath();
        clip.setFilterParam(filterParameter);
    }
}
