/*
 * Gives each call-record outcome the wire number that getValue returns, with UNKNOWN taking 0;
 * ChatCallRecordInfo.record_type is declared as a plain Integer, so nothing in that message ties
 * it to these constants.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.ProtoEnum;

/**
 * Wire enum of a call record's outcome. The tree names only CALL_ENDED (an answered call that
 * ended); the cancelled and unanswered kinds the record formatter tells apart follow it, numbered
 * in this order.
 */
public enum ChatCallRecordType implements ProtoEnum {
    CHAT_CALL_RECORD_TYPE_UNKNOWN(0),
    CHAT_CALL_RECORD_TYPE_CALL_ENDED(1),
    CHAT_CALL_RECORD_TYPE_CANCELLED(2),
    CHAT_CALL_RECORD_TYPE_UNANSWERED(3);

    private final int value;

    ChatCallRecordType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
