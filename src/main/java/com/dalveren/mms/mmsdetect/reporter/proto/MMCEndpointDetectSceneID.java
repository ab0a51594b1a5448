package com.dalveren.mms.mmsdetect.reporter.proto;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.squareup.wire.ProtoEnum;

/**
 * Wire enum for the endpoint detect scene; getValue returns the wire number 1, which receivers
 * read as this scene.
 */
public enum MMCEndpointDetectSceneID implements ProtoEnum {
    MMCEndpointScene(1);
    
    public static IAFz3z perfEntry;
    private final int value;

    private MMCEndpointDetectSceneID(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
