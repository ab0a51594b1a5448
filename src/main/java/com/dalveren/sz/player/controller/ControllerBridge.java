/*
 * Gives plugins one ControllerHost, fixed at construction.
 */
package com.dalveren.sz.player.controller;

/** Hands a controller's plugins the player they control. */
public class ControllerBridge {
    public final ControllerHost host;

    public ControllerBridge(ControllerHost host) {
        this.host = host;
    }
}
