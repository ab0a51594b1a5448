package com.dalveren.shpssdk.utils.config;

import com.dalveren.shpssdk.crypto.StringCodec;

/**
 * Defaults that match the fallbacks used in SdkConfig, for example 200, 5, 7200 and 10000. Time
 * units follow each name.
 */
public final class CacheDefaults {
    public static final String[] defaultBlockedList = {
            StringCodec.decodeXorHex("011C1A135B161B11071A1C1358161818", "uuwvuwuuu"),
            StringCodec.decodeXorHex("05105B0719181A591802075B180410", "vwuwvwvwv"),
            StringCodec.decodeXorHex("1E115B06191819581903055B190410", "wuuvvwuvw"),
            StringCodec.decodeXorHex("15185B07181A1A5B1902065B180512", "vvuwwuvuw")
    };
    public static final int defaultBatchSize = 200;
    public static final long defaultSyncSeconds = 5L;
    public static final long defaultTimeoutSeconds = 300L;
    public static final int defaultMaxAttempts = 3;
    public static final int defaultMaxRetries = 5;
    public static final long defaultTtlSeconds = 7200L;
    public static final int defaultEnabled = 1;
    public static final int defaultRequestTimeout = 60000;
    public static final int defaultRetryInterval = 10;
    public static final int defaultSocketTimeout = 10000;
}
