/*
 * Card message types, each tied to a fixed wire number that getValue returns; the numbers run
 * without gaps from 1101 to 1105 while the ordinals run 0 to 4, so
 * MSG_TYPE_FAQ_TYPE_BOT_RAISE_RR_FEEDBACK_CARD has value 1103 but ordinal 2.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * Wire enum of the chat message types the return/refund cards register under. The tree names these
 * types but gives none of their numbers; they are numbered here in one block after the highest
 * card type the tree does number (1094), in the order below.
 */
public enum ChatMessageType implements ProtoEnum {
    MSG_TYPE_RETURN_REFUND_ENTRANCE_CARD(1101),
    MSG_TYPE_FAQ_TYPE_BOT_RAISE_RR_CARD(1102),
    MSG_TYPE_FAQ_TYPE_BOT_RAISE_RR_FEEDBACK_CARD(1103),
    MSG_TYPE_FAQ_TYPE_BOT_OPERATE_RR_FEEDBACK_CARD(1104),
    MSG_TYPE_FAQ_TYPE_BOT_TRACK_RR_STATUS_CARD(1105);

    private final int value;

    ChatMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
