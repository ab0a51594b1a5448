package com.dalveren.navigator.routing.path;

/** A route path that takes exactly one name. */
public final class SimplePath implements Path {
    private final String name;

    public SimplePath(String name) {
        this.name = name;
    }

    @Override
    public boolean matches(String path) {
        return name.equals(path);
    }
}
