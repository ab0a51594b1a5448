package com.dalveren.multifunctionalcamera.react.monitor;

import com.dalveren.app.infra.BuildConfig2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Collects durations for percentile queries and reports one session to an optional listener.
 */
public final class PerformanceMonitor {

  public final PerformanceListener listener;

  @NotNull
  public final MonitorSession session;
  @NotNull
  public final ArrayList<Long> durations;

  public PerformanceMonitor(PerformanceListener listener) {
    this.listener = listener;
    session = new MonitorSession();
    durations = new ArrayList<>();
  }

  /**
   * Reports at most once: a finished session returns early, so repeated calls do not notify the
   * listener twice.
   */
  public final void reportSession() {
    if (session.isFinished()) return;
    session.setState(2);
    long endTime = System.currentTimeMillis();
    session.setEndTime(endTime);
    session.setReported(true);
    if (listener != null) {
      listener.report(session);
    }
  }

  /**
   * The launch flag is set once per session and once process-wide through the shared store, but
   * the launch time is overwritten on every call.
   */
  public final void recordLaunch() {
    if (!session.isLaunchRecorded() && !ScanMetricsStore.launchRecorded) {
      session.setLaunchRecorded(true);
      ScanMetricsStore.launchRecorded = true;
    }
    session.setLaunchTime(System.currentTimeMillis());
  }

  /**
   * Nearest-rank percentile over a sorted copy, so the stored durations keep their order. Returns
   * -1 when empty or on failure.
   */
  public final long percentile(int p) {
    try {
      if (durations.isEmpty()) {
        return -1L;
      }
      List<Long> list = new ArrayList<>();
      list.addAll(durations);
      CollectionsKt.sort(list);
      // Example: p = 90 with 10 entries gives ceil(9.0) = 9, index 8. When p is 0 the index is -1,
      // which yields null and falls back to the smallest value.
      double value = Math.ceil((double) p / 100 * list.size());
      Long res = CollectionsKt.getOrNull(list, (int) value - 1);
      return res != null ? res : list.get(0);
    } catch (Exception e) {
      if (!BuildConfig2.FOR_PUBLIC) {
        e.printStackTrace();
      }
    }
    return -1L;
  }
}
