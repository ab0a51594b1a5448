package com.dalveren.navigator.routing.path;

/** The paths a route takes. */
public interface Path {

    boolean matches(String path);
}
