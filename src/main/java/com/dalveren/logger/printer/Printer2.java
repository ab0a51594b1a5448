package com.dalveren.logger.printer;

import android.app.Application;

import com.dalveren.core.context.CoreContext;
import com.dalveren.logger.config.LoggerConfig;
import com.dalveren.logger.uploader.FlushCallback;
import com.dalveren.logger.uploader.UploadCallback;
import com.dalveren.logger.uploader.UploadRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Logging entry point with one method per level. The names in this interface differ from
 * CompositePrinter's (throwable/item, ignoreFilter/isPostMessage, data/args); only the position
 * counts.
 */
public interface Printer2 {
    void init(@NotNull Application application, @NotNull LoggerConfig config);

    void warn(@NotNull CoreContext context, @NotNull String tag, @NotNull String message, Object throwable, boolean ignoreFilter, @NotNull Object... data);

    void verbose(@NotNull CoreContext context, @NotNull String tag, @NotNull String message, Object throwable, boolean ignoreFilter, @NotNull Object... data);

    void debug(@NotNull CoreContext context, @NotNull String tag, @NotNull String message, Object throwable, boolean ignoreFilter, @NotNull Object... data);

    void info(@NotNull CoreContext context, @NotNull String tag, @NotNull String message, Object throwable, boolean ignoreFilter, @NotNull Object... data);

    void error(@NotNull CoreContext context, @NotNull String tag, @NotNull String message, Object throwable, boolean ignoreFilter, @NotNull Object... data);

    /**
     * Sets the threshold for later log calls; which levels are dropped is left to the
     * implementation.
     */
    void setLogLevel(@NotNull CoreContext context, int level);

    void upload(@NotNull CoreContext context, @NotNull UploadRequest config, UploadCallback listener);

    /**
     * flushAll is passed through unchanged; its meaning is up to the implementation.
     */
    void flush(@NotNull CoreContext context, boolean flushAll, FlushCallback listener);
}
