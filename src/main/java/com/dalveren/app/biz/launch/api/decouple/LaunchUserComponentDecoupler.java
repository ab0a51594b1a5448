/*
 * The factory field is volatile, so a factory set by init on one thread is seen by others; each
 * call to init replaces the one before.
 */
package com.dalveren.app.biz.launch.api.decouple;

/**
 * Holds the launch's decoupler factory, set once by init(); the getters read it and fail until it
 * is set.
 */
public final class LaunchUserComponentDecoupler {
    public static volatile LaunchDecouplerFactory factory;

    private LaunchUserComponentDecoupler() {
    }

    public static void init(LaunchDecouplerFactory decouplerFactory) {
        factory = decouplerFactory;
    }
}
