package com.dalveren.app.biz.user.ui.auth2.otp.base;

import org.jetbrains.annotations.NotNull;

/**
 * Counts down one second at a time from totalSeconds and reports each tick to the callback.
 */
public final class CountdownTask implements Runnable {
    @NotNull
    public final CountdownCallback callback;
    public final int totalSeconds;
    public int remainingSeconds;

    public CountdownTask(@NotNull CountdownCallback callback, int totalSeconds) {
        this.callback = callback;
        this.totalSeconds = totalSeconds;
        this.remainingSeconds = totalSeconds;
    }

    // Reschedules itself every second until the remaining time reaches zero.
    @Override
    public void run() {
        // Once the count is zero, the finish callback runs and the task is not posted again, so
        // the ticking stops.
        if (this.remainingSeconds <= 0) {
            this.callback.onCountdownFinished();
            return;
        }
        // The next run is scheduled before the tick callback, one second ahead. The tick receives
        // the value before the decrement: with a total of 3, the ticks report 3, 2, 1 and the next
        // run finishes.
        com.ixtefen.android.appkit.thread.ThreadScheduler.getInstance().postDelayed(1000, this);
        this.callback.onCountdownTick(this.totalSeconds, this.remainingSeconds--);
    }
}
