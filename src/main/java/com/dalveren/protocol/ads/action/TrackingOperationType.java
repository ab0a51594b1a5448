/*
 * Lists the ads tracking operations as a Wire protobuf enum, whose encoder writes getValue()
 * rather than the ordinal.
 */
package com.dalveren.protocol.ads.action;

import com.squareup.wire.ProtoEnum;

/**
 * The operation an ads tracking event reports, carried on the wire as the number passed to each
 * constant.
 */
public enum TrackingOperationType implements ProtoEnum {

    CLICK(1);

    private final int value;

    TrackingOperationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
