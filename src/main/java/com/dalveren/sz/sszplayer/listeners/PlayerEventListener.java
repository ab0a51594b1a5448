/*
 * Callback set that a player drives: int play states, coded events with a Bundle of extras, and
 * position with duration for progress. getClipInfo is the only method that returns a value, so the
 * player can ask its listener for the editor clip of a path.
 */
package com.dalveren.sz.sszplayer.listeners;

import android.os.Bundle;

import com.dalveren.sz.sspeditor.SSPEditorClip;

/**
 * What a player tells the one listening to it: its play state (see the STATE_ constants of
 * {@code com.dalveren.sz.player.base.BasePlayer}, 5 is completion), its events (2005 progress,
 * 2014 end, 2016 prepared, 3902 render start, 3912 render size, 3914 buffer end, 3915 video size,
 * 3917 render stop) and its progress; it may answer the editor clip of a path.
 */
public interface PlayerEventListener {
    void onPlayStateChanged(int state);

    void onPlayEvent(int event, Bundle bundle);

    void onProgressUpdate(long position, long duration);

    SSPEditorClip getClipInfo(String clipPath);
}
