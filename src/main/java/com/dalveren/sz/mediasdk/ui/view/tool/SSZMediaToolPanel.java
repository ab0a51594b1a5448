/*
 * Holds the camera button helper given at construction and returns that same instance to every
 * caller. The panel keeps no other state.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

/** The capture page's tool panel: its camera button's helper. */
public class SSZMediaToolPanel {
    private final CameraBtnHelper cameraBtnHelper;

    public SSZMediaToolPanel(CameraBtnHelper cameraBtnHelper) {
        this.cameraBtnHelper = cameraBtnHelper;
    }

    public CameraBtnHelper getCameraBtnHelper() {
        return cameraBtnHelper;
    }
}
