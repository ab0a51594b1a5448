/*
 * Typed by C, so a view reading the component needs no cast.
 */
package com.dalveren.app.commonbiz.baseui.util;

/**
 * A screen that hands its views the component they inject themselves from.
 */
public interface HasComponent<C> {

    C getComponent();
}
