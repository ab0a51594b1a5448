/*
 * Tag passed with each Logger3 report to mark a sync step's outcome.
 */
package com.ixtefen.reactpush.util;

/**
 * Status of a bundle sync step as shown to the developer status view.
 */
public enum ReportStatus {
    SUCCESS,
    FAILED,
    INFO,
    PROGRESS,
    SYNC_COMPLETE,
    SYNC_FAILED
}
