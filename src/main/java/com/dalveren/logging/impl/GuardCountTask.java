package com.dalveren.logging.impl;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.logging.config.ConfigManager2;
import com.dalveren.logging.internal.guard.GuardState;
import com.dalveren.logging.thread.SafeRunnable2;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

public final class GuardCountTask implements SafeRunnable2 {
  public static final GuardCountTask instance = new GuardCountTask();

  @Override
  public void run() {
    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
    // Traces are only recorded on the main thread.
    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
    if (onMainThread) {
      MethodTrace.begin("run", "com/dalveren/logging/impl/LogContextImpl$init$3", "runnable");
    }
    SafeRunnable2.DefaultImpls.run(this);
    if (onMainThread) {
      MethodTrace.end("run", "com/dalveren/logging/impl/LogContextImpl$init$3", "runnable");
    }
    CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
        "java/lang/Object-com/dalveren/logging/impl/LogContextImpl$init$3");
  }

  @Override
  public final void safeRun() {
    try {
      // Runs at most once per process after a successful pass; an exception before the flag is set
      // allows a retry.
      if (GuardState.overviewReported) {
        return;
      }

      ConfigManager2 configManager = ConfigManager2.INSTANCE;

      GuardState.overviewLimit = configManager.getBasicConfig().getMaxDailyLogCount();

      AtomicInteger pending = GuardState.pending;

      pending.get();
      SharedPreferences preferences = configManager.getPreferences();
      // Stored day and count are read before loadLogCount so they reflect the persisted values.
      int storeDay = preferences != null ? preferences.getInt("log_count_day", 0) : 0;

      SharedPreferences preferences2 = configManager.getPreferences();
      int storeCount = preferences2 != null ? preferences2.getInt("log_count_value", 0) : 0;

      configManager.loadLogCount();

      // Day key of the current date
      Calendar calendar = Calendar.getInstance();
      int yearPart = calendar.get(Calendar.YEAR) * 10000;
      // Builds a yyyymmdd key: e.g. 2024, month index 4, day 9 gives (4 + 1) * 100 + 20240000 + 9
      // = 20240509.
      int todayKey = (calendar.get(Calendar.MONTH) + 1) * 100 + yearPart
          + calendar.get(Calendar.DAY_OF_MONTH);

      // Only today's positive stored count is carried over; otherwise the day is reset and the
      // current pending count is saved under it.
      if (storeDay == todayKey && storeCount > 0) {
        pending.addAndGet(storeCount);
        GuardState.day = todayKey;
      } else {
        GuardState.day = todayKey;
        configManager.saveLogCount(todayKey, pending.get());
      }

      // Once the pending plus the counted total reaches the overview limit, the limit flag is set.
      if (pending.get() + GuardState.count >= GuardState.overviewLimit) {
        GuardState.limitHit = true;
      }
      GuardState.overviewReported = true;

      pending.get();
    } catch (Throwable e) {
      e.getMessage();
    }
  }
}
