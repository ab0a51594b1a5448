package com.dalveren.app.container.dre.api;

/**
 * The DRE container's service, looked up in the service router.
 */
public interface DreService {

    /** Whether the DRE engine is running. */
    boolean isDRERunning();
}
