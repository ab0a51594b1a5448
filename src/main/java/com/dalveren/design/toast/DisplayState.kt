/*
 * There are only two states, with nothing between on screen and off.
 */
package com.dalveren.design.toast

/**
 * Whether a queued toast is on screen.
 */
internal enum class DisplayState {
    NOT_SHOWING,
    SHOWING
}
