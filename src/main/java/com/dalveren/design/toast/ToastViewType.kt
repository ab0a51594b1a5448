/*
 * Chooses which of the two toast presenters puts a queued toast on screen.
 */
package com.dalveren.design.toast

/**
 * How a queued toast is put on screen: in a dialog window or in the activity's content view.
 */
enum class ToastViewType {
    ROOT_CONTENT,
    DIALOG
}
