package com.dalveren.shpssdk.constants;

import com.dalveren.shpssdk.crypto.StringCodec;

/**
 * Header names, decoded once at class load. The decoder runs for each constant, so a failure there
 * fails the class initialisation.
 */
public final class ApiConstants {

    public static final String acceptHeader = StringCodec.decodeXorHex("2145", "uvvvuvuvw");
    public static final String cookieHeader = StringCodec.decodeXorHex("2343", "wvuuvvuvv");
    public static final String cacheHeader = StringCodec.decodeXorHex("2241", "vvwuvuuuu");
    public static final String contentTypeHeader = StringCodec.decodeXorHex("224E", "vvwwvvvuu");
    public static final String encodingHeader = StringCodec.decodeXorHex("214F", "uvwuwuuuv");
    public static final String languageHeader = StringCodec.decodeXorHex("224646", "vwvvwvwvw");
    public static final String agentHeader = StringCodec.decodeXorHex("234446", "wuwvwwwuw");
    public static final String authHeader = StringCodec.decodeXorHex("214447", "uuuwwuvvv");
    public static final String hostHeader = StringCodec.decodeXorHex("224444", "vuwwwvwvu");
    public static final String refererHeader = StringCodec.decodeXorHex("214441", "uuuuwvvwu");
}
