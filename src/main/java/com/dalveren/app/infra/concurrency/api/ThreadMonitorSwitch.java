package com.dalveren.app.infra.concurrency.api;

/**
 * Notified when the monitoring state changes.
 */
public interface ThreadMonitorSwitch {
    /**
     * Called with the new state; callers should not assume work runs on the calling thread.
     */
    void setMonitoring(boolean enabled);
}
