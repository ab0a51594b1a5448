package com.ixtefen.reactpush.track;

import android.os.SystemClock;

import com.ixtefen.reactpush.ReactPush;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks per-key load timings and reports each finished stage under event 9034; state is guarded
 * by this object's monitor.
 */
public final class LoadTracker {

    @NotNull
    public final Reporter reporter;

    @NotNull
    public String sessionTag = "";

    @NotNull
    public final HashMap<String, LoadTask> tasks = new HashMap<>();

    @NotNull
    public final HashSet<String> reportedKeys = new HashSet<>();

    public LoadTracker(@NotNull Reporter reporter) {
        this.reporter = reporter;
    }

    public final synchronized void start(int index, int kind, @NotNull String key, @NotNull String group) {
        // A key already being tracked is ignored, so a repeated start keeps the original start
        // time and stage.
        if (tasks.get(key) != null) {
            return;
        }
        LoadTask task = new LoadTask(key, index);
        task.kind = kind;
        task.sessionTag = sessionTag;
        task.group = group;
        task.stage = LoadStage.START;
        task.startTime = SystemClock.elapsedRealtime();
        tasks.put(key, task);
    }

    public final synchronized void startAll(@NotNull String group, int index, int kind, @NotNull List<String> keys) {
        for (String key : keys) {
            start(index, kind, key, group);
        }
    }

    /**
     * Reports at most once per stage: the reported flag blocks a second call until setState clears
     * it.
     */
    public final synchronized void recordEnd(int resultCode, @NotNull String key, String resultMsg, String extraPayload) {
        LoadTask task = tasks.get(key);
        if (task == null) {
            return;
        }
        if (task.reported) {
            return;
        }
        task.reported = true;
        long elapsed = SystemClock.elapsedRealtime();
        // A zero start time means no start was recorded, so duration keeps its previous value
        // instead of being computed from boot time.
        if (task.startTime != 0L) {
            task.duration = elapsed - task.startTime;
            // totalElapsed accumulates across stages, e.g. stages of 120 ms and 80 ms give 200.
            task.totalElapsed += task.duration;
        }
        task.resultCode = resultCode;
        if (resultMsg == null) resultMsg = "";
        task.resultMsg = resultMsg;
        if (extraPayload == null) extraPayload = "";
        task.extraPayload = extraPayload;
        tasks.put(key, task);
        reportLoad(task);
    }

    /**
     * Not synchronized itself; every caller shown already holds the monitor.
     */
    public final void reportLoad(LoadTask task) {
        // A negative duration skips the report entirely.
        boolean hasDuration = task.duration >= 0L;
        if (!hasDuration) return;

        List<String> stringList = new ArrayList<>();
        stringList.add(task.group);
        String key = task.key;
        stringList.add(key);
        stringList.add(task.sessionTag);
        stringList.add(task.resultMsg);
        stringList.add(task.extraPayload);

        // The value order is positional for the reporter: a constant 1.0, then kind, index, count,
        // stage, duration, total, result code.
        List<Double> doubleList = new ArrayList<>();
        doubleList.add(1.0);
        doubleList.add((double) task.kind);
        doubleList.add((double) task.index);
        doubleList.add((double) task.count);
        doubleList.add((double) task.stage.getValue());
        doubleList.add((double) task.duration);
        doubleList.add((double) task.totalElapsed);
        doubleList.add((double) task.resultCode);

        if (task.stage == LoadStage.START || task.stage == LoadStage.END) {
            ReactPush.AppLogger.info("Load_Track:" + task);
        }
        if (task.stage == LoadStage.END && task.resultCode != 0) {
            // Failures are logged as errors only once per key for the tracker's lifetime, though
            // the report below still goes out every time.
            if (!reportedKeys.contains(key)) {
                ReactPush.AppLogger.error("Load_Track:" + task);
                reportedKeys.add(key);
            }
        }

        reporter.report(9034, doubleList, stringList);
    }

    /**
     * Reports the current stage, switches to END and reports END, so a finish yields two reports
     * with the same result before the key is dropped.
     */
    public final synchronized void finish(int resultCode, @NotNull String key, String msg, String extra) {
        LoadTask task = tasks.get(key);
        if (task == null) {
            return;
        }
        recordEnd(resultCode, key, msg, extra);
        setState(key, LoadStage.END);
        recordEnd(resultCode, key, msg, extra);
        tasks.remove(key);
    }

    public final synchronized void setState(@NotNull String key, @NotNull LoadStage stage) {
        LoadTask task = tasks.get(key);
        if (task == null) {
            return;
        }
        // Clearing reported lets recordEnd report the new stage; the timer restarts for it.
        task.reported = false;
        task.stage = stage;
        task.startTime = SystemClock.elapsedRealtime();
        task.resultCode = 0;
        task.resultMsg = "";
        task.extraPayload = "";
        tasks.put(key, task);
    }

    public final synchronized void finishWithState(@NotNull String key, @NotNull LoadStage stage, int resultCode, String resultMsg, String extraPayload) {
        // Closes the current stage and opens the next one; unknown keys are a no-op in both calls.
        recordEnd(resultCode, key, resultMsg, extraPayload);
        setState(key, stage);
    }

    // Default-argument helpers: each bit set in mask replaces the matching argument with its default.
    public static void finishDefaults(LoadTracker tracker, String key, int resultCode, String resultMsg, String extraPayload, int mask, Object ignored) {
        if ((mask & 2) != 0) resultCode = 0;
        if ((mask & 4) != 0) resultMsg = "";
        if ((mask & 8) != 0) extraPayload = "";
        tracker.finish(resultCode, key, resultMsg, extraPayload);
    }

    public static void finishAll(LoadTracker tracker, List keys, int resultCode, String resultMsg, String extraPayload, int mask, Object ignored) {
        if ((mask & 2) != 0) resultCode = 0;
        if ((mask & 4) != 0) resultMsg = "";
        if ((mask & 8) != 0) extraPayload = "";
        // Holding the monitor across the loop keeps the whole batch from interleaving with other
        // callers.
        synchronized (tracker) {
            for (Object k : keys) {
                tracker.finish(resultCode, (String) k, resultMsg, extraPayload);
            }
        }
    }

    public static void finishWithStateDefaults(LoadTracker tracker, String key, LoadStage stage, int resultCode, String resultMsg, String extraPayload, int mask, Object ignored) {
        // This helper's bits start at 4 because the stage argument occupies bit 2.
        if ((mask & 4) != 0) resultCode = 0;
        if ((mask & 8) != 0) resultMsg = "";
        if ((mask & 16) != 0) extraPayload = "";
        tracker.finishWithState(key, stage, resultCode, resultMsg, extraPayload);
    }

    public static void finishAllWithState(LoadTracker tracker, List keys, LoadStage stage, int resultCode, String resultMsg, String extraPayload, int mask, Object ignored) {
        if ((mask & 4) != 0) resultCode = 0;
        if ((mask & 8) != 0) resultMsg = "";
        if ((mask & 16) != 0) extraPayload = "";
        synchronized (tracker) {
            for (Object k : keys) {
                tracker.finishWithState((String) k, stage, resultCode, resultMsg, extraPayload);
            }
        }
    }

    public static void recordEndDefaults(LoadTracker tracker, String key, int resultCode, String resultMsg, String extraPayload, int mask, Object ignored) {
        if ((mask & 2) != 0) resultCode = 0;
        if ((mask & 4) != 0) resultMsg = "";
        if ((mask & 8) != 0) extraPayload = "";
        tracker.recordEnd(resultCode, key, resultMsg, extraPayload);
    }
}
