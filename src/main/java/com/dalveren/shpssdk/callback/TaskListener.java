package com.dalveren.shpssdk.callback;

/**
 * Single completion signal with no result and no error.
 */
public interface TaskListener {

    void onComplete();
}
