/*
 * Both callbacks take no arguments and return nothing, so an implementer learns only that a sync
 * or a retry is due.
 */
package com.dalveren.android.pluginchat.deferredsync;

/**
 * The chat plugin's deferred-sync contract: told when a sync that was put off is to run, and when
 * it is to run again.
 */
public interface DeferredSyncCallback {

    void onSyncTriggered();

    void onSyncRetried();
}
