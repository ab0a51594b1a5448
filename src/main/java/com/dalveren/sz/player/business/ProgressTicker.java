/*
 * Coalesces seeks into one main-thread post: setPosition records the latest position and posts
 * this runnable once, and run seeks the player to that position.
 */
package com.dalveren.sz.player.business;

import android.os.Handler;
import android.os.Looper;

/**
 * A seek a business player defers outside single mode: the last position set (seconds) is sought
 * once, on the main thread; -1 means none is pending.
 */
public class ProgressTicker implements Runnable {
    public final BaseBusinessPlayer<?> player;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean scheduled;
    public double pendingPosition = -1.0;

    public ProgressTicker(BaseBusinessPlayer<?> player) {
        this.player = player;
    }

    /**
     * Calls made before the post runs only overwrite the position; e.g. setPosition(1.5) then
     * setPosition(3.0) post once and lead to a single seekInternal(3000, true).
     */
    public void setPosition(double seconds) {
        pendingPosition = seconds;
        if (!scheduled) {
            scheduled = true;
            handler.post(this);
        }
    }

    @Override
    public void run() {
        // Cleared first, so a setPosition made during the seek posts again instead of being lost.
        scheduled = false;
        double position = pendingPosition;
        pendingPosition = -1.0;
        // Any negative value, including the -1 marker, means there is nothing to seek.
        if (position >= 0) {
            // Seconds become milliseconds, truncated: 2.7509 s gives 2750.
            player.seekInternal((long) (position * 1000), true);
        }
    }
}
