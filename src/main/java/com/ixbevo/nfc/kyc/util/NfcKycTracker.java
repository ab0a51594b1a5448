package com.ixbevo.nfc.kyc.util;

import android.os.SystemClock;

import com.ixbevo.cybereye.CyberEye;
import com.ixbevo.cybereye.record.RecordOptions;
import com.ixbevo.cybereye.utils.TrackEventUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Times flows per flowId with elapsedRealtime, which is monotonic and unaffected by wall-clock
 * changes.
 */
public final class NfcKycTracker {

    @NotNull
    public static final ConcurrentHashMap<String, Long> flowStartTimes = new ConcurrentHashMap<>();

    public static void recordFlowStart(String flowId, int flags, String key, Object value) {
        // Bit 2 of flags drops the key, so the start event is built with a null key.
        if ((flags & 2) != 0) {
            key = null;
        }
        try {
            ConcurrentHashMap<String, Long> map = flowStartTimes;
            // A flow already started keeps its first start time; repeat starts record nothing
            // until the flow ends.
            if (map.get(flowId) != null) {
                return;
            }
            map.put(flowId, SystemClock.elapsedRealtime());
            CyberEye.INSTANCE.record(TrackEventUtils.buildFlowStartEvent(flowId, key, new RecordOptions()));
        } catch (Throwable throwable) {
            NfcKycLogger.INSTANCE.logError("NfcKycTracker", "recordFlowStart ERROR.", throwable);
        }
    }

    public static void recordFlowEnd(String flowId, TrackEventUtils.Status status, String key, int flags, Object value) {
        // Bit 4 of flags drops the key for the end event.
        if ((flags & 4) != 0) {
            key = null;
        }
        try {
            // remove makes the end one-shot: a second end, or an end with no start, records
            // nothing. Example: start at 1000 ms, end at 1750 ms gives a cost of 750.
            Long startTime = flowStartTimes.remove(flowId);
            if (startTime != null) {
                long costTime = SystemClock.elapsedRealtime() - startTime;
                CyberEye.INSTANCE.record(TrackEventUtils.buildFlowEndEvent(flowId, status, costTime, key, new RecordOptions()));
            }
        } catch (Throwable throwable) {
            NfcKycLogger.INSTANCE.logError("NfcKycTracker", "recordFlowEnd ERROR.", throwable);
        }
    }

}
