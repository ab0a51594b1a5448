/*
 * Holds the five views of the call record layout, all passed into the constructor and kept as
 * final public fields; nothing here inflates or finds them, so the caller supplies each view
 * already looked up from the same layout.
 */
package com.dalveren.plugins.chat.databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of layout msg_chat_call (a call record's bubble). */
public final class MsgChatCallBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView ivCallArrow;
    public final AppCompatImageView ivCallButton;
    public final AppCompatTextView tvCallType;
    public final AppCompatTextView tvTimeAndDuration;

    public MsgChatCallBinding(ConstraintLayout rootView, AppCompatImageView ivCallArrow, AppCompatImageView ivCallButton,
            AppCompatTextView tvCallType, AppCompatTextView tvTimeAndDuration) {
        this.rootView = rootView;
        this.ivCallArrow = ivCallArrow;
        this.ivCallButton = ivCallButton;
        this.tvCallType = tvCallType;
        this.tvTimeAndDuration = tvTimeAndDuration;
    }
}
