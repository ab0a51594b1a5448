package com.dalveren.sz.sspplayer.wrapper;

import com.dalveren.sz.sspeditor.SSPEditorTimeline;
import com.dalveren.videorecorder.videoengine.renderable.BaseRenderable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface RenderableProvider {
    /**
     * Builds one renderable from the timeline. Implementations may return null.
     */
    BaseRenderable createRenderable(@NotNull SSPEditorTimeline timeline, @NotNull Map<String, com.dalveren.sz.sspplayer.bean.ClipResource> maps) ;
}
