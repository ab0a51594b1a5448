/*
 * Four feedback states, each with a fixed wire number from getValue; the numbers match the
 * ordinals today, but only getValue stays right if the constants are reordered.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * The feedback state of a bot reply, carried on the wire as the number passed to each constant
 * (the numbers are not in the tree: they follow the order of the constants).
 */
public enum ChatFeedBackThumb implements ProtoEnum {

    CHAT_FEEDBACK_THUMB_DISABLE(0),

    CHAT_FEEDBACK_THUMB_WAITING(1),

    CHAT_FEEDBACK_THUMB_UP(2),

    CHAT_FEEDBACK_THUMB_DOWN(3);

    private final int value;

    ChatFeedBackThumb(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
