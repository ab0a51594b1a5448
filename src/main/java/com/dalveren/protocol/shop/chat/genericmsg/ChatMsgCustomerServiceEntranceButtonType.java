/*
 * Defines a single button kind, ORDER_ID_WITH_CONTEXT, sent as 1. getValue hands that number to
 * the wire encoding through ProtoEnum.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.ProtoEnum;

/**
 * The button a customer-service entrance message shows, carried on the wire as the number passed
 * to each constant.
 */
public enum ChatMsgCustomerServiceEntranceButtonType implements ProtoEnum {

    ORDER_ID_WITH_CONTEXT(1);

    private final int value;

    ChatMsgCustomerServiceEntranceButtonType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
