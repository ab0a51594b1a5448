/*
 * Gives each use case the component it was built with, stored once for subclasses, which supply a
 * name and the work.
 */
package com.dalveren.app.commonbiz.baseutils.domain.interactor;

/**
 * A named use case built on a component {@code T} (the app component) that gives it what it
 * needs. {@link #execute()} does the work on the caller's thread, so a body that blocks on the
 * network must be run off the main thread.
 */
public abstract class BaseInteractor<T> {

    /**
     * Final, so an interactor stays bound to one component for its whole life.
     */
    protected final T component;

    public BaseInteractor(T component) {
        this.component = component;
    }

    /** The interactor's name, as logs and tracking show it. */
    public abstract String getName();

    /** Runs the use case. */
    public abstract void execute();
}
