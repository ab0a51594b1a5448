package com.dalveren.mms.mmsdetect.reporter.proto;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.squareup.wire.ProtoEnum;

/**
 * Wire enum for the endpoint detect report event; getValue returns the wire number, so changing
 * 80011 changes what gets reported.
 */
public enum MMCEndpointDetectEventID implements ProtoEnum {
    MMCEndpointDetectReportEvent(80011);
    
    public static IAFz3z perfEntry;
    private final int value;

    private MMCEndpointDetectEventID(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
