package com.facebook.shopee.react.uimanager;

/**
 * The fork's shadow node, React Native's.
 */
public interface ReactShadowNode<T extends ReactShadowNode> extends com.facebook.react.uimanager.ReactShadowNode<T> {
}
