package com.dalveren.shpssdk.utils.tasks;

import java.util.HashMap;

/**
 * A named unit of work that produces a T when call() runs.
 */
public interface Task2<T> {
    T call();

    String getTaskName();

    void onPrepare();

    /**
     * The settings map is passed as string keys and string values.
     */
    void configure(HashMap<String, String> configMap);
}
