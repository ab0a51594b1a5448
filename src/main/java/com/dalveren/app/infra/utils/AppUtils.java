package com.dalveren.app.infra.utils;

/**
 * App-level helper handed out by the components.
 */
public interface AppUtils {
}
