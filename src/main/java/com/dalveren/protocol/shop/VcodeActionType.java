/*
 * Maps each way of sending a one-time code to the fixed number that getValue returns, which Wire
 * writes for the enum; numbering starts at 1 and no constant has 0.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

/**
 * The channels a verification code is sent through, carried on the wire as the number passed to each
 * constant.
 */
public enum VcodeActionType implements ProtoEnum {
    SEND_SMS_OTP(1),

    SEND_VOICE_OTP(2),

    SEND_WHATS_APP_OTP(3),

    SEND_VIBER_OTP(4),

    SEND_ZALO_OTP(5),

    SEND_TELEGRAM_OTP(6);

    private final int value;

    VcodeActionType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
