package com.facebook.shopee.react.uimanager;

import android.view.View;

/**
 * The fork's view manager, React Native's.
 */
public abstract class ViewManager<T extends View, C extends com.facebook.react.uimanager.ReactShadowNode>
        extends com.facebook.react.uimanager.ViewManager<T, C> {
}
