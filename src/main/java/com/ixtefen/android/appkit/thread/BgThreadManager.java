/*
 * Exposes one process-wide single-thread scheduled executor through instance.scheduler.executor;
 * the tasks given to it run one at a time on that background thread.
 */
package com.ixtefen.android.appkit.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The app kit's background threads: one scheduler for delayed work off the main thread. */
public class BgThreadManager {
    public static final BgThreadManager instance = new BgThreadManager();

    public final Scheduler scheduler = new Scheduler();

    public static final class Scheduler {
        public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    }
}
