/*
 * Lets the container clear a helper through this interface alone, without depending on the module
 * class.
 */
package com.dalveren.app.container.dre.bridge;

import com.dalveren.app.bridges.navigate.NavigateHelper;

/**
 * The navigation bridge of DRE pages (the renderer's navigator module): the container clears a
 * helper it made for an activity once that activity is destroyed.
 */
public interface DreNavigateBridge {
    void clearNavigateHelper(NavigateHelper navigateHelper);
}
