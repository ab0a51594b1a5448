package com.dalveren.logger.printer;

import android.app.Application;

import com.dalveren.core.context.CoreContext;
import com.dalveren.logger.adapter.LoggerAdapter;
import com.dalveren.logger.adapter.LoggerAdapterProvider;
import com.dalveren.logger.config.LoggerConfig;
import com.dalveren.logger.uploader.FlushCallback;
import com.dalveren.logger.uploader.UploadCallback;
import com.dalveren.logger.uploader.UploadRequest;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Fans every Printer2 call out to each adapter in list order, synchronously; an exception from one
 * adapter stops the adapters after it.
 */
public final class CompositePrinter implements Printer2 {

    @NotNull
    public final List<LoggerAdapter> printers;

    /**
     * The adapter list is fetched once here, so adapters the provider would return later are never
     * seen by this instance.
     */
    public CompositePrinter(@NotNull LoggerAdapterProvider printerProvider) {
        this.printers = printerProvider.invoke();
    }

    @Override
    public void init(@NotNull Application application, @NotNull LoggerConfig config) {
        Iterator<LoggerAdapter> iterator = this.printers.iterator();
        while(iterator.hasNext()) {
            LoggerAdapter printer = iterator.next();
            printer.init(application, config);
        }
    }

    @Override
    public void warn(@NotNull CoreContext context, @NotNull String tag, @NotNull String message, Object item, boolean isPostMessage, @NotNull Object... args) {

        // Level 5 matches android.util.Log.WARN; the other methods pass 2 to 6 the same way.
        for (LoggerAdapter printer : printers) {
            // Each adapter gets its own copy of args, so one adapter changing the array cannot
            // change what the next adapter receives. The slot after item is always null here.
            printer.log(context,5, tag, message, item, null, isPostMessage, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public void verbose(@NotNull CoreContext context, @NotNull String tag, @NotNull String message, Object item, boolean isPostMessage, @NotNull Object... args) {

        for (LoggerAdapter printer : printers) {
            // Level 2 is the verbose level, the lowest passed by this class.
            printer.log(context, 2, tag, message, item, null, isPostMessage, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public void debug(@NotNull CoreContext context, @NotNull String tag, @NotNull String message, Object item, boolean isPostMessage, @NotNull Object... args) {

        for (LoggerAdapter printer : printers) {
            printer.log(context,3, tag, message, item, null, isPostMessage, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public void info(@NotNull CoreContext context, @NotNull String tag, @NotNull String message, Object item, boolean isPostMessage, @NotNull Object... args) {

        for (LoggerAdapter printer : printers) {
            printer.log(context,4, tag, message, item, null, isPostMessage, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public void error(@NotNull CoreContext context, @NotNull String tag, @NotNull String message, Object item, boolean isPostMessage, @NotNull Object... args) {
        for (LoggerAdapter printer : printers) {
            // Level 6 is the error level, the highest passed by this class.
            printer.log(context, 6, tag, message, item, null, isPostMessage, Arrays.copyOf(args, args.length));
        }
    }


    @Override
    public void setLogLevel(@NotNull CoreContext context, int level) {
        // The context is not forwarded; adapters only ever see the bare level.
        for (LoggerAdapter printer : printers) {
            printer.setLogLevel(level);
        }
    }

    @Override
    public void upload(@NotNull CoreContext context, @NotNull UploadRequest config, UploadCallback listener) {
        for (LoggerAdapter printer : printers) {
            // The same listener is passed to every adapter, so with two adapters it may be called
            // twice for one upload.
            printer.upload(context, config, listener);
        }
    }

    @Override
    public void flush(@NotNull CoreContext context, boolean flushAll, FlushCallback listener) {
        for (LoggerAdapter printer : printers) {
            // As with upload, one flush can call the listener once per adapter.
            printer.flush(context, flushAll, listener);
        }
    }
}
