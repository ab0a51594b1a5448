package com.dalveren.shpssdk.utils;

/**
 * Holds no members and cannot be subclassed.
 */
public final class ConstantsHolder {
}
