package com.dalveren.app.container.rn.api;

/**
 * A screen that hosts a React Native root view.
 */
public interface ShopeeReactHost {

    /** The tag of the hosted root view. */
    int getReactTag();
}
