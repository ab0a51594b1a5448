package com.dalveren.logging.splogger.guard;

/**
 * Listener of a guard; a guard reports its limits only while one is set.
 */
public interface GuardListener {
}
