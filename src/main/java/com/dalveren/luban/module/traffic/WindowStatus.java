package com.dalveren.luban.module.traffic;

/**
 * Window lifecycle. UNKNOWN is the value StatusHolder starts with.
 */
public enum WindowStatus {
    UNKNOWN,

    NOT_STARTED,

    STARTED
}
