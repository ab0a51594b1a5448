package com.dalveren.sdk;

public final class SdkResourceIds {
    public static final int[] SDK_IDS = {
        2130970453,
        2130970454
    };
}
