/*
 * Wraps a route string, with the activity class it came from when made from one. Instances are
 * immutable and come only from the static factories. The path, URL and string forms all return the
 * same stored string.
 */
package com.dalveren.navigator;

/**
 * A route path such as "rn/@scope/module/PAGE", as given in an apprl link, or the activity class a
 * page is opened by.
 */
public final class NavigationPath {
    private final String path;

    private final Class<?> activityClass;

    private NavigationPath(String path, Class<?> activityClass) {
        this.path = path;
        this.activityClass = activityClass;
    }

    public static NavigationPath fromPath(String path) {
        return new NavigationPath(path, null);
    }

    /**
     * Same as fromPath: the activity class stays null.
     */
    public static NavigationPath of(String path) {
        return fromPath(path);
    }

    /** The path of the page that this activity class shows; the navigator starts the class. */
    public static NavigationPath of(Class<?> activityClass) {
        // The path is the class's fully qualified name.
        return new NavigationPath(activityClass.getName(), activityClass);
    }

    /** The activity class this path was made of, else null. */
    public Class<?> getActivityClass() {
        return activityClass;
    }

    public String getPath() {
        return path;
    }

    /** A path that names a page (not blank). */
    public boolean isValid() {
        // null, "" and "   " are invalid; " rn/x " is valid and stays untrimmed.
        return path != null && !path.trim().isEmpty();
    }

    /** The path as the route URL it is given in. */
    public String getUrl() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}
