/*
 * Reports how a config refetch ended; only a failure carries a message.
 */
package com.dalveren.abt.base;

/** Told when a refetch of the A/B test config ends. */
public interface AbtRefetchListener {
    void onSuccess();

    void onFailure(String message);
}
