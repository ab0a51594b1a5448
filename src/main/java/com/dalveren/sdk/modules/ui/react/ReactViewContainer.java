/*
 * Pairs a React view with the handle that drives its lifecycle.
 */
package com.dalveren.sdk.modules.ui.react;

import android.view.View;

/**
 * A React view made for a native screen, with the handle it is driven through.
 */
public interface ReactViewContainer {
    View getView();

    ReactViewHandle getHandle();
}
