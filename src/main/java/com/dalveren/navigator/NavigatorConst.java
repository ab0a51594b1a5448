/*
 * Holds the navigator's shared constants; the class cannot be instantiated.
 */
package com.dalveren.navigator;

/** Constants of the page navigator. */
public final class NavigatorConst {
    /** The result data of a page that sent none back: an empty JSON object. */
    public static final String EMPTY_DATA = "{}";

    private NavigatorConst() {
    }
}
