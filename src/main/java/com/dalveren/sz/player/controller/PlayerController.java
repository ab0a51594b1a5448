/*
 * A FrameLayout that keeps its own copy of the plugin list and passes each play-state change on to
 * every plugin.
 */
package com.dalveren.sz.player.controller;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** The layer over a player view that holds its controller plugins and tells them the play state. */
public class PlayerController extends FrameLayout {
    public final List<ControllerPlugin> plugins = new ArrayList<>();
    public ControllerBridge bridge;

    public PlayerController(Context context, List<ControllerPlugin> plugins) {
        super(context);
        // Copied, so later changes to the caller's list don't change which plugins hear events.
        this.plugins.addAll(plugins);
    }

    public void setPlayState(int state) {
        // Plugins hear the state in the order they were given.
        for (ControllerPlugin plugin : plugins) {
            plugin.onPlayStateChanged(state);
        }
    }
}
