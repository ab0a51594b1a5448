/*
 * Each run reports to the scan session with 2 and the milliseconds since the previous run, or
 * since construction for the first run.
 */
package com.dalveren.app.biz.shopeecommonbiz.ui.scanner;

import android.os.SystemClock;

import com.dalveren.app.bridges.rn.qrcode.api.ScanCallback;

/**
 * The scanner's frame listener: each scanned frame that has not yet given a code is reported to the
 * scan session as a failed frame (result 2) with the time since the frame before.
 */
public final class PageHiddenNotifierTask implements Runnable {
    private final ScanCallback session;

    private long lastFrameAt = SystemClock.elapsedRealtime();

    public PageHiddenNotifierTask(ScanCallback session) {
        this.session = session;
    }

    @Override
    public void run() {
        long now = SystemClock.elapsedRealtime();
        // Example: built at 1000 ms and run at 1250, it reports 250; a run at 1400 then reports
        // 150.
        session.onProgress(2, now - lastFrameAt, false);
        lastFrameAt = now;
    }
}
