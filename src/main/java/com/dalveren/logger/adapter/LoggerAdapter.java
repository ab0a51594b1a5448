/*
 * Defines one log output that a printer fans its calls out to. init sets it up with the
 * application and config, log writes one line, and setLogLevel sets its threshold. upload and
 * flush send or write out stored lines and report back through their callbacks.
 */
package com.dalveren.logger.adapter;

import android.app.Application;

import com.dalveren.core.context.CoreContext;
import com.dalveren.logger.config.LoggerConfig;
import com.dalveren.logger.uploader.FlushCallback;
import com.dalveren.logger.uploader.UploadCallback;
import com.dalveren.logger.uploader.UploadRequest;

import org.jetbrains.annotations.NotNull;

/**
 * One log output (console, file, ...) that a printer fans its calls out to.
 */
public interface LoggerAdapter {
  void init(@NotNull Application application, @NotNull LoggerConfig config);

  /**
   * One log line at level (android.util.Log priority 2..6); throwable is the extra item, args the
   * message's data.
   */
  void log(@NotNull CoreContext context, int level, @NotNull String tag, @NotNull String message, Object item,
      Throwable throwable, boolean isPostMessage, @NotNull Object... args);

  /**
   * level uses the same android.util.Log priority scale as log.
   */
  void setLogLevel(int level);

  void upload(@NotNull CoreContext context, @NotNull UploadRequest request, UploadCallback callback);

  void flush(@NotNull CoreContext context, boolean flushAll, FlushCallback callback);
}
