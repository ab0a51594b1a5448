/*
 * Holds the ReactApplication that every factory in this package reads: most take its Application,
 * while ReactHolderProvider passes it whole.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.dalveren.app.container.rn.react.ReactApplication;

/**
 * The React Native container's module: the host whose component it is.
 */
public final class ReactModule {
    public final ReactApplication reactApplication;

    public ReactModule(ReactApplication reactApplication) {
        this.reactApplication = reactApplication;
    }
}
