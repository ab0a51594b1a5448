package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

public enum MsgButtonStatusOption implements ProtoEnum {
    /**
     * A bit flag of 0x1, meant to be tested against the msg_button_status_opt bit field in MsgTag.
     */
    MSG_BUTTON_STATUS_CHAT_WITH_SELLER_DISABLED(0x1);

    private final int value;

    private MsgButtonStatusOption(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
