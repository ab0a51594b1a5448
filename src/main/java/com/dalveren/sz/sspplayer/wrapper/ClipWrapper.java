package com.dalveren.sz.sspplayer.wrapper;

import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Selects clips of one kind from a timeline and adjusts each one to the player config before
 * playback.
 */
public interface ClipWrapper {
    @NotNull
    List<SSPEditorClip> getClips(@NotNull SSPEditorTimeline timeline) ;
    boolean matches(@NotNull SSPEditorClip clip, @NotNull String tag, @NotNull String result) ;
    void apply(@NotNull SSPEditorClip clip, @NotNull PlayerConfig config, @NotNull SSPEditorTimeline timeline);
}
