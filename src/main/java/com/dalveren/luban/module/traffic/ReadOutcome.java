package com.dalveren.luban.module.traffic;

/**
 * Outcome of a read: accepted, rejected, or failed with an error.
 */
public enum ReadOutcome {
    ACCEPTED,
    REJECTED,
    ERROR
}
