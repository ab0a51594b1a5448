package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * Push notification kinds, carried on the wire as the number passed to each constant. Only the
 * persistent kind is used in the tree, which does not give its number.
 */
public enum PnType implements ProtoEnum {

    PERSISTENT_PN(1);

    private final int value;

    PnType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
