package com.dalveren.app.container.rn.decouple;

/**
 * The container's debug switches that other parts read through the service router.
 */
public interface RnDecoupleSwitch {

    /** Whether LCP is opened for debugging (full LCP and UI sampling). */
    boolean isLcpDebugEnabled();
}
