/*
 * Keeps one DecouplerDependencies in a public static field that init sets.
 */
package com.dalveren.app.infra.performance.api.decouple;

/**
 * Holds the dependencies that the performance getters resolve on each call; init() sets them.
 */
public final class PerformanceDecoupler {
    /**
     * Null until init runs; a later init replaces it.
     */
    public static DecouplerDependencies dependencies;

    private PerformanceDecoupler() {
    }

    public static void init(DecouplerDependencies decouplerDependencies) {
        dependencies = decouplerDependencies;
    }
}
