package com.dalveren.livetechtrackreport.proto;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.squareup.wire.ProtoEnum;

public enum LiveTechEventID
        implements ProtoEnum {
    /**
     * Each number is the value written on the wire, so a constant's number must stay fixed once
     * events have been sent with it.
     */
    RTCGeneralEvent(10030),
    RTCExceptionEvent(10031),
    RTCFirstFrameEvent(10032),
    RTCSettingParamsEvent(10033),
    P2PHeartBeatEvent(60001),    P2PActionEvent(60002);

    public static IAFz3z perfEntry;
    private final int value;

    LiveTechEventID(int value) {
        this.value = value;
    }
    public int getValue() { return this.value; }
}
