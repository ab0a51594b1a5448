/*
 * A plain holder the caller fills step by step and hands whole to reportFirstFrame.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter.data;

/** When the steps before a first frame happened (ms; -1 or 0 while not yet), reported as "timestamp_list". */
public class FirstFrameEventTimestamp {
    public long setupMmsdataTime;
    public long setupUrlTime;
    public long actionPlayTime;
    public long firstPlayTime;
}
