package com.dalveren.app.network.util;

/**
 * Network state helper handed out by the components.
 */
public interface NetworkUtil {
}
