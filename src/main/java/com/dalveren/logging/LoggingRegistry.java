package com.dalveren.logging;

import com.dalveren.logging.api.NoOpSdkConfig;
import com.dalveren.logging.api.SdkConfig;
import com.dalveren.logging.api.aptlog.AptLogger;
import com.dalveren.logging.api.aptlog.DefaultAptLogger;
import com.dalveren.logging.api.behavior.BehaviorTracker;
import com.dalveren.logging.api.behavior.NoOpBehaviorTracker;
import com.dalveren.logging.api.monitor.MonitorReporter;
import com.dalveren.logging.api.monitor.NoOpMonitorReporter;
import com.dalveren.logging.api.trace.TraceLogger;
import com.dalveren.logging.api.trace.Tracer;

import org.jetbrains.annotations.NotNull;

/**
 * Process-wide holders for logging services. The fields are volatile so a replacement made on one
 * thread is seen by other threads.
 */
public final class LoggingRegistry {
  public static @NotNull volatile SdkConfig logger;
  public static @NotNull volatile Tracer tracer;
  public static @NotNull volatile BehaviorTracker behaviorLogger;
  public static @NotNull volatile MonitorReporter monitor;
  public static volatile AptLogger aptLogger;
  public static volatile boolean enabled;

  static {
    // default implementations
    logger = new NoOpSdkConfig();
    // Unlike the other defaults, tracer starts as a working TraceLogger and not a no-op.
    tracer = new TraceLogger();
    behaviorLogger = new NoOpBehaviorTracker();
    monitor = new NoOpMonitorReporter();
    aptLogger = new DefaultAptLogger();
  }

  /**
   * Builder only declares fields; nothing shown copies them into the registry.
   */
  public static final class Builder {
    public BehaviorTracker behaviorLogger;
    public MonitorReporter monitor;
    public boolean enabled;
  }
}
