/*
 * Subclasses get a fixed shadow node, React Native's LayoutShadowNode, so they need not deal with
 * shadow nodes or extra data.
 */
package com.facebook.shopee.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.LayoutShadowNode;

/**
 * The fork's view manager of views without children of their own, as React Native's
 * SimpleViewManager: a plain layout shadow node and no extra data.
 */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T, LayoutShadowNode> {

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        // This builds a fresh node on every call and never hands out a shared one.
        return new LayoutShadowNode();
    }

    @Override
    public Class<LayoutShadowNode> getShadowNodeClass() {
        // This must stay the same class that createShadowNodeInstance builds.
        return LayoutShadowNode.class;
    }

    /**
     * Extra data is ignored.
     */
    @Override
    public void updateExtraData(T root, Object extraData) {
    }
}
