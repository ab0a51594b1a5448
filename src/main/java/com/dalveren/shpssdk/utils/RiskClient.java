/*
 * Holds the platform file name of the SDK's native library. It is built once, at class load, from
 * an encoded base name.
 */
package com.dalveren.shpssdk.utils;

import com.dalveren.shpssdk.crypto.StringCodec;

/** The SDK's native client library. */
public final class RiskClient {
    /** The file name of the native library the SDK loads (its name is kept hidden). */
    public static final String EXPECTED_TAG =
            System.mapLibraryName(StringCodec.decodeXorHex("051F070604111D", "vwwuwuvvu"));

    private RiskClient() {
    }
}
