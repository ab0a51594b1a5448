/*
 * Contract for loading overlay providers. Each show is paired with a later hide.
 */
package com.dalveren.addon.progress;

/**
 * A loading overlay over a screen: show with a label (null for the default one), hide.
 */
public interface ProgressIndicator {
    void show(String label);

    void hide();
}
