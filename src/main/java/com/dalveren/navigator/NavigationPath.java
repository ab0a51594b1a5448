package com.dalveren.navigator;

/** A route path such as "rn/@scope/module/PAGE", as given in an apprl link. */
public final class NavigationPath {
    private final String path;

    private NavigationPath(String path) {
        this.path = path;
    }

    public static NavigationPath fromPath(String path) {
        return new NavigationPath(path);
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}
