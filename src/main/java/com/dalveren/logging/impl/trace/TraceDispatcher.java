package com.dalveren.logging.impl.trace;

import com.google.gson.JsonObject;
import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.api.trace.TraceLevel;
import com.dalveren.logging.api.trace.Tracer;
import com.dalveren.logging.api.trace.TraceState;
import com.dalveren.logging.config.ConfigManager2;
import com.dalveren.logging.monitor.LogMonitor;
import com.dalveren.logging.splogger.LoggerConsumer;

import java.util.concurrent.ConcurrentLinkedDeque;


public final class TraceDispatcher implements Tracer {

    /**
     * Single entry point: drops everything while trace logging is disabled, flushes pending
     * entries first, then builds the entry and submits it through {@link LoggerConsumer}.
     * Bit 0x20 of {@code mask} selects the default {@code sync = false}.
     */
    public static void log$default(TraceDispatcher dispatcher, TraceLevel level, String tag, String message,
            Throwable error, JsonObject attrs, boolean sync, int mask, Object unused) {
        // The typed wrappers all pass mask 32, so sync is always false through them.
        boolean syncFlag = (mask & 0x20) != 0 ? false : sync;
        Throwable exception = null;
        try {

            // Logging is off only when neither the basic nor the trace config is ready; either one
            // alone keeps it on.
            if (!ConfigManager2.basicLoaded && !ConfigManager2.traceReady) {
                // Trace logging is disabled: drop everything, including pending entries.
                ((ConcurrentLinkedDeque) TraceState.pendingQueue.getValue()).clear();
                // Clearing the flag together with the queue keeps later calls from trying to flush
                // entries that are gone.
                TraceState.flushing.set(false);
                LogMonitor monitor = LoggingRegistry.logger.getMonitorConfig();
                if (monitor != null) {
                    monitor.info("TraceLogger is disabled");
                }
                return;
            }

            // ensure pending is flushed before letting the caller's task in
            if (TraceState.flushing.get()) {
                ConcurrentLinkedDeque pendingQueue = (ConcurrentLinkedDeque) TraceState.pendingQueue.getValue();
                // Pending entries are sent in order before the new one, so queued entries keep
                // their place ahead of fresh ones.
                while (!pendingQueue.isEmpty()) {
                    TraceLoggerData pending = (TraceLoggerData) pendingQueue.pollFirst();
                    if (pending == null) {
                        break;
                    }
                    pending.toString();
                    if (!LoggerConsumer.INSTANCE.submit(pending.tag, pending, null, pending.level)) {
                        // not accepted: put it back at the head and skip the current entry
                        pendingQueue.offerFirst(pending);
                        // On rejection the current entry is dropped, not queued, and the flushing
                        // flag stays set so the next call tries again.
                        return;
                    }
                }
            }

            TraceLoggerData data = TraceLogger.instance.createEntry(level, tag, message, error, attrs, syncFlag);
            if (data == null) return;
            if (!LoggerConsumer.INSTANCE.submit(data.tag, data, null, data.level)) {
                // A rejected new entry is dropped here; it is not put on the pending queue.
                return;
            }
        } catch (Throwable throwable) {
            exception = throwable;
        }

        // Like entry building, errors are swallowed in release builds and rethrown in debug
        // builds.
        if (exception != null) {
            exception.getMessage();
            if (LoggingRegistry.enabled) {
                throw sneakyThrow(exception);
            }
        }
    }

    @Override
    public void info(JsonObject attrs, String tag, String message) {
        log$default(this, TraceLevel.INFO, tag, message, null, attrs, false, 32, null);
    }

    @Override
    public void debug(JsonObject attrs, String tag, String message) {
        log$default(this, TraceLevel.DEBUG, tag, message, null, attrs, false, 32, null);
    }

    @Override
    public void warn(String tag, String message, Throwable error, JsonObject attrs) {
        log$default(this, TraceLevel.WARN, tag, message, error, attrs, false, 32, null);
    }

    @Override
    public void error(String tag, String message, Throwable error, JsonObject attrs) {
        log$default(this, TraceLevel.ERROR, tag, message, error, attrs, false, 32, null);
    }

    @Override
    public void verbose(JsonObject attrs, String tag, String message) {
        log$default(this, TraceLevel.VERBOSE, tag, message, null, attrs, false, 32, null);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
