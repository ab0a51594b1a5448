package com.dalveren.livetechsdk.trackreport.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.liveplayersdk.util.DeviceInfo;
import com.dalveren.livetechtrackreport.ServerClock;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.shopeexlog.config.XLogger;

/**
 * Time and number helpers for track reporting; parse helpers swallow every failure and return 0.
 */
public class TransformUtil {

    /**
     * Server time minus local time, written only by updateServerTime.
     */
    private static long sServerTimeOffset;
    private static boolean hasUpdateServerTime = false;
    public static IAFz3z perfEntry;


    public static long getCurrentServerTimestamp() {
        AFz2aModel model = ShPerfA.perf(new Object[0], (Object) null, perfEntry, true, 176148, new Class[0], Long.TYPE);
        if (model.on) {
            return ((Long) model.result).longValue();
        } else {
            long guestTime = ServerClock.currentTime();
            // Logs the device time zone beside the value to help diagnose clock skew.
            XLogger.info("TransformUtil", "guest time: " + guestTime + " local timezone: " + DeviceInfo.getTimeZone());
            return guestTime;
        }
    }

    /**
     * Get the elapsed time in milliseconds since system
     * boot, including time spent in sleep.
     *
     * @return elapsed milliseconds since boot.
     */
    public static long getLocalTime() {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] dispatch = ShPerfB.perf(new Object[0], null, entry, true, 176146, new Class[0], Long.TYPE);
            if ((Boolean) dispatch[0]) {
                return ((Long) dispatch[1]).longValue();
            }
        }
        // Boot-relative and unaffected by wall-clock changes, so it suits the localTime passed to
        // updateServerTime.
        return SystemClock.elapsedRealtime();
    }

    public static int parseInt(String content) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{content}, null, perfEntry, true, 176150, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) ShPerfC.perf(new Object[]{content}, null, perfEntry, true, 176150, new Class[]{String.class}, Integer.TYPE)).intValue();
        } else if (TextUtils.isEmpty(content)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(content);
            } catch (Throwable th) {
                // Catching Throwable covers overflow and non-numeric text such as "12a" alike, all
                // mapped to 0.
                return 0;
            }
        }
    }

    public static long parseLong(String content) {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] dispatch = ShPerfB.perf(new Object[]{content}, null, entry, true, 176149, new Class[]{String.class}, Long.TYPE);
            if ((Boolean) dispatch[0]) {
                return ((Long) dispatch[1]).longValue();
            }
        }
        // Null and "" both give 0 without attempting to parse.
        if (TextUtils.isEmpty(content)) {
            return 0;
        } else {
            try {
                return Long.parseLong(content);
            } catch (Throwable th) {
                return 0;
            }
        }
    }

    public static void updateServerTime(long serverTime, long localTime) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{new Long(serverTime), new Long(localTime)}, null, perfEntry, true, 176147, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            // When the entry handles the call, the offset, the flag and ServerClock are all left
            // unchanged.
            ShPerfC.perf(new Object[]{new Long(serverTime), new Long(localTime)}, null, perfEntry, true, 176147, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // E.g. serverTime 1000500 and localTime 500 give an offset of 1000000.
        sServerTimeOffset = serverTime - localTime;
        hasUpdateServerTime = true;
        // ServerClock keeps the raw pair rather than the offset.
        ServerClock.serverTime = serverTime;
        ServerClock.localTime = localTime;
        XLogger.debug("TransformUtil", "LiveStreaming server-local-time offset " + sServerTimeOffset);
    }

    public static boolean isHasUpdateServerTime() {
        // Stays false until the first unhandled updateServerTime call and is never reset.
        return hasUpdateServerTime;
    }

}
