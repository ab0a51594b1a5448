package com.dalveren.shpssdk.utils.tasks;

import com.dalveren.shpssdk.callback.ResultCallback;

/**
 * Produces a T, with a listener that can be set to receive a result callback.
 */
public interface Loader<T> {
    void setListener(ResultCallback<T> l);
    T load();
}
