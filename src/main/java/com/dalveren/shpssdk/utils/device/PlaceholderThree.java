package com.dalveren.shpssdk.utils.device;

/**
 * Empty final class.
 */
public final class PlaceholderThree {
}
