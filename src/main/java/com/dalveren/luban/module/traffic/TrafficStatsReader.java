package com.dalveren.luban.module.traffic;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

import org.jetbrains.annotations.NotNull;

/**
 * UID 读取层负责把 `TrafficStats` 的累计值转换成快照。
 */
public final class TrafficStatsReader {
    @NotNull
    public static final TrafficStatsReader instance = new TrafficStatsReader();

    /** 读取当前 UID 的累计收发字节；不支持时为 UNSUPPORTED，异常时为 ERROR。 */
    @NotNull
    public final UidReading sample() {
        long start = SystemClock.elapsedRealtime();
        UidReading reading;
        try {
            int uid = Process.myUid();
            long rx = TrafficStats.getUidRxBytes(uid);
            long tx = TrafficStats.getUidTxBytes(uid);
            // TrafficStats returns a negative value when UID accounting is unsupported, so either
            // negative count marks the reading UNSUPPORTED.
            reading = new UidReading(System.currentTimeMillis(), SystemClock.elapsedRealtime(), uid, rx, tx,
                    rx >= 0L && tx >= 0L ? "SUCCESS" : "UNSUPPORTED",
                    SystemClock.elapsedRealtime() - start);
        } catch (Exception error) {
            // On failure both counts are -1, so they cannot be taken for real totals.
            reading = new UidReading(System.currentTimeMillis(), SystemClock.elapsedRealtime(), Process.myUid(), -1L,
                    -1L, "ERROR", SystemClock.elapsedRealtime() - start);
        }
        return reading;
    }
}
