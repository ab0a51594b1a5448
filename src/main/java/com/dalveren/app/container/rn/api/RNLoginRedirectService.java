package com.dalveren.app.container.rn.api;

/**
 * Holds the path that the React Native side opens after a login.
 */
public interface RNLoginRedirectService {

    void setAfterLoginRedirectPath(String path);

    /** The stored path, read once: it is cleared on the way out. */
    String getAndClearAfterLoginRedirectPath();
}
