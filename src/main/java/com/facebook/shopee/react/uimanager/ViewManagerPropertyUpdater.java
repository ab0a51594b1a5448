/*
 * The class only holds ViewManagerSetter, which adds nothing to React Native's setter interface,
 * so a setter declared here works wherever React Native's is expected.
 */
package com.facebook.shopee.react.uimanager;

import android.view.View;

/**
 * The fork's property updater of view managers, React Native's.
 */
public final class ViewManagerPropertyUpdater {
    /**
     * The class has no instances.
     */
    private ViewManagerPropertyUpdater() {
    }

    public interface ViewManagerSetter<T extends com.facebook.react.uimanager.ViewManager, V extends View>
            extends com.facebook.react.uimanager.ViewManagerPropertyUpdater.ViewManagerSetter<T, V> {
    }
}
