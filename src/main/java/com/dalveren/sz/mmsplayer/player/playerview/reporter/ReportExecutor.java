/*
 * Moves report sending onto one named background thread.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends the player's reports one after the other, in the order queued, off the player's thread. */
public final class ReportExecutor {
    /**
     * One worker keeps queue order, and a thread killed by a failing task is replaced, so later
     * reports still run.
     */
    private static final ExecutorService EXECUTOR =
            Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "MmsPlayerReport"));

    private ReportExecutor() {
    }

    public static void submit(Runnable task) {
        EXECUTOR.execute(task);
    }
}
