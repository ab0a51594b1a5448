/*
 * Singleton: the private constructor leaves INSTANCE as the only Schedulers object.
 */
package com.dalveren.app.infra.utils;

/**
 * The one Scheduler of the app.
 */
public final class Schedulers implements Scheduler {
    public static final Schedulers INSTANCE = new Schedulers();

    private Schedulers() {
    }
}
