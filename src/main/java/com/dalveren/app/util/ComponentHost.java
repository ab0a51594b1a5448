/*
 * Exposes a screen's injection component, typed only as Object, to its views.
 */
package com.dalveren.app.util;

/**
 * A screen (a context) that holds the component its views are injected from.
 */
public interface ComponentHost {
    Object getComponent();
}
