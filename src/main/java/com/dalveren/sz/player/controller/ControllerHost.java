/*
 * The player operations a controller plugin may call: play, pause, state and time queries,
 * seeking, the start position and a snapshot bitmap.
 */
package com.dalveren.sz.player.controller;

import android.graphics.Bitmap;

/** What a player's controller plugins may do with the player they sit on. */
public interface ControllerHost {
    void startPlayback();

    void pausePlayback();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long position);

    void setStartPosition(long position);

    Bitmap takeSnapshot();
}
