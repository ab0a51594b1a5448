package com.facebook.shopee.react.fabric;

/**
 * The fork's Fabric binding; loading the class loads the Fabric native library (React Native's
 * Binding).
 */
public class BindingImpl extends com.facebook.react.fabric.Binding {
}
