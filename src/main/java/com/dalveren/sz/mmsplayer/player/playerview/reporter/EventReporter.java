package com.dalveren.sz.mmsplayer.player.playerview.reporter;

/** A reporter of the video download and play events (10020 to 10028). */
public interface EventReporter {
}
