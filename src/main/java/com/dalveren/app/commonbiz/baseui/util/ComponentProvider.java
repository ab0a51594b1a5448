/*
 * Returns Object, so each view casts it to the component it expects.
 */
package com.dalveren.app.commonbiz.baseui.util;

/**
 * A screen that hands its dependency component to its child views, so that they can inject
 * themselves from it.
 */
public interface ComponentProvider {

    Object getComponent();
}
