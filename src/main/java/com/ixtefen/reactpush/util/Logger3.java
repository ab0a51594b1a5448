/*
 * Sink for sync progress lines, each tagged with a ReportStatus, plus plain info.
 */
package com.ixtefen.reactpush.util;

/**
 * Receives sync status messages for the developer status view.
 */
public interface Logger3 {
    void report(String message, ReportStatus status);

    void info(String message);
}
