package com.dalveren.luban.module.traffic;

/**
 * The kinds of anomaly a TrafficAnomaly can carry.
 */
public enum AnomalyKind {
    TOTAL_HIGH,

    BACKGROUND_HIGH,

    NO_PAGE_HIGH
}
