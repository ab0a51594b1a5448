/*
 * Wraps one ReactApplication in a final field, so it can be passed around and kept as a single
 * value.
 */
package com.dalveren.app.container.rn.react;

/**
 * Holds the host whose React instance the container's component builds.
 */
public final class ReactHolder {
    public final ReactApplication reactApplication;

    public ReactHolder(ReactApplication reactApplication) {
        this.reactApplication = reactApplication;
    }
}
