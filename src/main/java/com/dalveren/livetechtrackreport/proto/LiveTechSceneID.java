package com.dalveren.livetechtrackreport.proto;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.squareup.wire.ProtoEnum;

public enum LiveTechSceneID
        implements ProtoEnum {
    /**
     * The number 7 is what gets serialized; renaming the constant is harmless, but changing the
     * number is not.
     */
    RtcLianMai(7);
    public static IAFz3z perfEntry;
    private final int value;

    LiveTechSceneID(int value) {
        this.value = value;
    }
    public int getValue() { return this.value; }
}
