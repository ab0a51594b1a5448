package com.dalveren.logging.impl.trace;

import android.util.Log;

import com.google.gson.JsonObject;
import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.api.trace.TraceLevel;


import org.jetbrains.annotations.NotNull;

/**
 * Builds a {@link TraceLoggerData} entry from trace log parameters.
 */
public final class TraceLogger {

    public static final @NotNull TraceLogger instance = new TraceLogger();

    /**
     * With no message the error's own message is returned, which may itself be null; with both,
     * e.g. "save failed (IOException: disk full)".
     */
    public final String buildMessage(String message, Throwable error) {
        if (message == null || message.length() == 0) {
            return error != null ? error.getMessage() : null;
        }
        if (error == null) {
            return message;
        }
        // A null error message becomes an empty string, giving e.g. "save failed (IOException: )"
        // rather than "null".
        return message + " (" + error.getClass().getSimpleName() + ": " + (error.getMessage() == null ? "" : error.getMessage()) + ')';
    }

    /**
     * Builds the {@link TraceLoggerData} entry to submit.
     *
     * <p>Returns {@code null} if the build fails or the entry should not be submitted
     * (invalid parameters or a level below the configured minimum).
     */
    public final TraceLoggerData createEntry(TraceLevel level, String tag, String message, Throwable error, JsonObject attrs, boolean sync) {
        try {
            // An entry needs a tag, a level and at least one of message, non-empty attrs or error;
            // in debug builds a bad call throws instead of being dropped.
            if ((tag == null || tag.length() == 0) || level == null || (((message == null || message.length() == 0) && (attrs == null || attrs.size() == 0) && error == null))) {
                if (LoggingRegistry.enabled) {
                    throw new IllegalArgumentException("TraceLogger log invalid params");
                }
                return null;
            }

            // Entries whose level int value is below the configured minimum are dropped silently,
            // with no debug throw.
            int minLevel = TraceSettings.minLevel.get();
            if (level.getIntValue() < minLevel) {
                return null;
            }

            JsonObject json = new JsonObject();
            String outMessage = instance.buildMessage(message, error);
            if (!(outMessage == null || outMessage.length() == 0)) {
                json.addProperty("msg", outMessage);
            }

            if (attrs != null) {
                if (error != null) {
                    // When attrs are supplied the stack trace is written into the caller'JsonObject attrs
                    // object under "error", so that object is changed in place.
                    attrs.addProperty("error", Log.getStackTraceString(error));
                }
                json.add("attrs", attrs);
            } else if (error != null) {
                // Without caller attrs the stack trace goes into a fresh attrs object under
                // "stack" instead of "error".
                JsonObject stackAttrs = new JsonObject();
                stackAttrs.addProperty("stack", Log.getStackTraceString(error));
                json.add("attrs", stackAttrs);
            }
            json.addProperty("type", "LoggingSDK");

            return new TraceLoggerData(json, tag, level.getValue(), sync);
        } catch (Throwable throwable) {
            // Failures while building are swallowed in release builds and rethrown unchanged in
            // debug builds.
            Throwable exception = throwable;
            if (exception != null) {
                exception.getMessage();
                if (LoggingRegistry.enabled) {
                    throw sneakyThrow(exception);
                }
            }
            return null;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
