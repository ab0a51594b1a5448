/*
 * Declares a Route whose subclasses supply the Path that decides which paths it serves.
 */
package com.dalveren.navigator.routing;

import com.dalveren.navigator.routing.path.Path;

/** An in-app route a plugin provides: the navigator takes it for the paths its {@link Path} matches. */
public abstract class AppRoute implements Route {

    public abstract Path getPath();
}
