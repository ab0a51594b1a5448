/*
 * A plugin receives its bridge through attach, then hears play state, play events, surface
 * readiness and lifecycle events, with onRelease as the last call.
 */
package com.dalveren.sz.player.controller;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/** A piece of a player's controller (a play button, a progress bar): told of the player's events. */
public interface ControllerPlugin {
    void attach(ControllerBridge bridge);

    void onPlayStateChanged(int state);

    void onPlayEvent(int event, Bundle bundle);

    void onSurfaceReady();

    void onLifecycle(Lifecycle.Event event);

    void onRelease();
}
