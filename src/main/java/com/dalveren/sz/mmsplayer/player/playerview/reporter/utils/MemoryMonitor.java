/*
 * Reads device and process memory from Android on each call, with no caching, and turns any
 * runtime failure, such as a context not yet set, into -1.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.dalveren.sz.mmsplayer.MmsPlayerGlobals;

/** The memory figures of the playing reports, in MB; -1 when they can't be read. */
public final class MemoryMonitor {
    private MemoryMonitor() {
    }

    /** Memory in use on the device. */
    public static Double getMachineMemory() {
        try {
            ActivityManager manager = (ActivityManager) MmsPlayerGlobals.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            // Used memory is total minus available, in bytes, divided down to MB: 4 GiB total with
            // 1 GiB free gives 3072.0.
            return (info.totalMem - info.availMem) / (1024.0 * 1024.0);
        } catch (RuntimeException e) {
            return -1.0;
        }
    }

    /** This process's memory (its proportional set size). */
    public static Double getProcessMemory() {
        try {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            Debug.getMemoryInfo(info);
            // Total PSS comes in kB, so one division gives MB, for example 204800 kB as 200.0.
            return info.getTotalPss() / 1024.0;
        } catch (RuntimeException e) {
            return -1.0;
        }
    }
}
