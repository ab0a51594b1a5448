/*
 * Callbacks that Tooltip calls as a tooltip moves through its life.
 */
package com.dalveren.design.tooltip;

/** Told when a tooltip is shown, displayed, clicked, cancelled (touched outside) or dismissed. */
public interface TooltipListener {
    /**
     * Called when show is requested, before any delay.
     */
    void onShow();

    /**
     * Called once the popup is actually on screen.
     */
    void onDisplayed();

    void onClick();

    void onCancel();

    void onDismiss();
}
