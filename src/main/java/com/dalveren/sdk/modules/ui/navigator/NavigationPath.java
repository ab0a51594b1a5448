/*
 * Immutable navigation target that wraps one string; the factories differ only in how they form
 * that string.
 */
package com.dalveren.sdk.modules.ui.navigator;

/**
 * Where the navigator goes: an app path ("rn/CART?x=1"), a page name (a React page, "rn/<name>") or a
 * full URL.
 */
public final class NavigationPath {
    public final String path;

    private NavigationPath(String path) {
        this.path = path;
    }

    public static NavigationPath fromPath(String path) {
        return new NavigationPath(path);
    }

    public static NavigationPath fromPageName(String pageName) {
        // Adds the rn/ prefix; fromPageName("CART") gives the path "rn/CART".
        return new NavigationPath("rn/" + pageName);
    }

    public static NavigationPath fromUrl(String url) {
        return new NavigationPath(url);
    }

    public static NavigationPath parse(String path) {
        // parse, of, fromPath and fromUrl all store the string unchanged, with no checking or
        // decoding.
        return fromPath(path);
    }

    public static NavigationPath of(String path) {
        return fromPath(path);
    }

    /**
     * Returns the raw path, so string concatenation shows the target.
     */
    @Override
    public String toString() {
        return path;
    }
}
