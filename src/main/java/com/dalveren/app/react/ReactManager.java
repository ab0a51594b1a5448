/*
 * A process-wide singleton with one slot for the React Native component; callers must check the
 * slot for null before using it.
 */
package com.dalveren.app.react;

/** Holds the app's React Native component once the React Native part has created it. */
public final class ReactManager {
    private static final ReactManager INSTANCE = new ReactManager();

    /** Null until the React Native part sets it. */
    public volatile RnComponent rnComponent;

    /**
     * Private, so the eager INSTANCE is the only one.
     */
    private ReactManager() {
    }

    public static ReactManager getInstance() {
        return INSTANCE;
    }

    public interface RnComponent {
        /** Creates the React instance manager ahead of the first React Native page. */
        void preloadReactManager();
    }
}
