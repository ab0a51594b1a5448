package com.dalveren.androidx.sdk.combine;

/**
 * Holds a single resource id; its meaning is not shown here.
 */
public final class CombineResources
{
    public static final int[] resourceIds = {2130970929};
}
