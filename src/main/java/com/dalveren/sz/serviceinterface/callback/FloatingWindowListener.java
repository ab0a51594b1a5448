/*
 * Callback pair for one floating window; both events carry the task id and a message string.
 */
package com.dalveren.sz.serviceinterface.callback;

/** Hears a live floating window shown for a page: the user entered the live room, the window closed. */
public interface FloatingWindowListener {
    void onEnterLiveRoom(int taskId, String message);

    void onCloseFloatingWindow(int taskId, String message);
}
