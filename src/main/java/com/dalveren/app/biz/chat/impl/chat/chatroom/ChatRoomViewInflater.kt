/*
 * A process-wide switch and a single inflate entry point for chat room cells.
 */
package com.dalveren.app.biz.chat.impl.chat.chatroom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The chat room's layout inflater for its cells, used when [isEnabled] is set (unset: the cells
 * inflate with the plain [LayoutInflater]).
 */
object ChatRoomViewInflater {

    /**
     * A mutable global with no synchronisation; Java reads it as a plain static field.
     */
    @JvmField
    var isEnabled = false

    /**
     * The result is the same as calling LayoutInflater.from(context).inflate with the same
     * arguments.
     */
    fun inflate(context: Context, layoutRes: Int, root: ViewGroup, attachToRoot: Boolean): View =
        LayoutInflater.from(context).inflate(layoutRes, root, attachToRoot)
}
