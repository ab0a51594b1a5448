/*
 * Gives SimpleRoutePath's name matching the Path type, so it can be passed wherever a Path is
 * required.
 */
package com.dalveren.navigator.routing.path;

/** A route path that takes one name ("NAME", "n/NAME" or "/n/NAME"), as a native route's path does. */
public final class SimplePath extends SimpleRoutePath implements Path {

    public SimplePath(String name) {
        super(name);
    }
}
