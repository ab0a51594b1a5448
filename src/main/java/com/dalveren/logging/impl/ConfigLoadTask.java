package com.dalveren.logging.impl;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.config.ConfigManager2;
import com.dalveren.logging.thread.SafeRunnable2;
import com.dalveren.logging.utils.LogUtils2;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MethodTrace;

public final class ConfigLoadTask implements SafeRunnable2 {
  public static final ConfigLoadTask instance = new ConfigLoadTask();

  @Override
  public void run() {
    // Thread CPU time is taken before tracing so the CPU entry covers the whole run.
    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
    // Traces are only recorded on the main thread.
    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
    if (onMainThread) {
      MethodTrace.begin("run", "com/dalveren/logging/impl/LogContextImpl$init$2", "runnable");
    }
    // Delegates to the default wrapper, which calls safeRun.
    SafeRunnable2.DefaultImpls.run(this);
    if (onMainThread) {
      MethodTrace.end("run", "com/dalveren/logging/impl/LogContextImpl$init$2", "runnable");
    }
    CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
        "java/lang/Object-com/dalveren/logging/impl/LogContextImpl$init$2");
  }

  @Override
  public final void safeRun() {
    ConfigManager2 configManager = ConfigManager2.INSTANCE;

    SharedPreferences preferences = configManager.getPreferences();
    // Both toggles fall back to false when no preferences are available.
    ConfigManager2.monitorLogEnabled = preferences != null ?  Boolean.valueOf(preferences.getBoolean("key_monitor_log_toggle", false)) : Boolean.FALSE;
    ConfigManager2.behaviorLogEnabled = preferences != null ?  Boolean.valueOf(preferences.getBoolean("key_behavior_log_toggle", false)) : Boolean.FALSE;

    // Called for its side effect of loading the basic config early.
    configManager.getBasicConfig();

    LogUtils2 logUtils = LogUtils2.INSTANCE;
    LoggingRegistry.logger.isDebug();
  }
}
