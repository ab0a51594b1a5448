/*
 * Lets menu items send actions, such as selection toggles, to the preview page that holds them.
 */
package com.dalveren.sz.mediasdk.album.preview;

/** The album preview page that its menu items act on: an action by name, with its arguments. */
public interface PreviewPage extends PreviewPageHost {
    void dispatchAction(String action, Object... args);
}
