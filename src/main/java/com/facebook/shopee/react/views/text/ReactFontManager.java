/*
 * The class only forwards: it has no instances, and each getInstance call returns whatever React
 * Native's getInstance returns.
 */
package com.facebook.shopee.react.views.text;

/**
 * The fork's font manager is React Native's: getInstance() hands out React Native's single
 * instance (its constructor is private, so it cannot be extended).
 */
public final class ReactFontManager {
    private ReactFontManager() {
    }

    public static com.facebook.react.views.text.ReactFontManager getInstance() {
        return com.facebook.react.views.text.ReactFontManager.getInstance();
    }
}
