/*
 * setSyncSuccess reports a sync's result as a flag; onSyncError passes on the exception when the
 * sync fails.
 */
package com.dalveren.addon.pfbmanager;

/**
 * The PFB manager addon as the PFB status screen tells it the outcome of an RN bundle sync.
 */
public interface PfbManager {

    void setSyncSuccess(boolean success);

    void onSyncError(Exception e);
}
