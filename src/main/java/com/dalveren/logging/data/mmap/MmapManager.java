package com.dalveren.logging.data.mmap;

import android.content.Context;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.config.ConfigManager2;
import com.dalveren.logging.monitor.LogMonitor;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class MmapManager {
  @NotNull
  public static final MmapManager instance = new MmapManager();

  public static String mmapDir;
  public static String mmapFileName;
  public static @NotNull final AtomicBoolean initialized = new AtomicBoolean(false);

  public static MMAPProcessor processor;

  // Removes a leftover mmap file when no processor is available.
  public final void deleteMmapIfNeed() {
    try {
      // A non-null processor still owns the file, so it is only removed when initialisation
      // produced no processor.
      if (initProcessor() != null) return;

      File file = new File(mmapDir, mmapFileName);
      if (!file.exists()) return;

      file.delete();
      LogMonitor monitor = LoggingRegistry.logger.getMonitorConfig();
      if (monitor != null) {
        monitor.info("LoggingSDK deleteMMAPIfNeed: mmap file deleted: " + file.getAbsolutePath());
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  /**
   * Initialisation is attempted only once: the flag is set before the context check, so a null
   * context or a thrown error leaves processor null for every later call.
   */
  public final MMAPProcessor initProcessor() {
    synchronized (this) {
      if (initialized.compareAndSet(false, true)) {
        try {
          Context context = LoggingRegistry.logger.getContext();
          if (context == null) {
            return processor;
          }

          // Example: a cache dir of /data/x/cache gives /data/x/cache/logging/logging.mmap.
          mmapDir = context.getCacheDir().getAbsolutePath() + "/logging";
          mmapFileName = "logging.mmap";
          if (mmapDir != null) {
            // Size and threshold come from the basic config at first use; later config changes do
            // not rebuild the processor.
            processor = new MMAPProcessor(ConfigManager2.INSTANCE.getBasicConfig().getMaxMmapSize(),
                ConfigManager2.INSTANCE.getBasicConfig().getMaxMmapSize(), mmapDir, mmapFileName);
          }
        } catch (Throwable e) {
          LogMonitor monitor = LoggingRegistry.logger.getMonitorConfig();
          if (monitor != null) {
            monitor.info("MmapManager initMMAPProcessorIfNeed error: " + e.getMessage());
          }

          e.getMessage();
        }
      }
    }
    return processor;
  }
}
