/*
 * Pairs a log line with optional extra data.
 */
package com.dalveren.addon.logger.impl.proto;

/** A log line with its optional extra data. */
public final class LogMessage {
    public final String message;
    public final Object extra;

    public LogMessage(String message, Object extra) {
        this.message = message;
        this.extra = extra;
    }

    @Override
    public String toString() {
        // A null extra prints the message alone; otherwise a space joins them, so "saved" with 3
        // gives "saved 3".
        return extra == null ? message : message + " " + extra;
    }
}
