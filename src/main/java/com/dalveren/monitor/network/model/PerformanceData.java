/*
 * Subclasses supply only getType, and the base holds no state.
 */
package com.dalveren.monitor.network.model;

/** A performance event the SDKs hand the tracker; its type tells the monitor the event's kind. */
public abstract class PerformanceData {
    public abstract int getType();
}
