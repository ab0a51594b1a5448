package com.dalveren.shpssdk.constants;

import com.dalveren.shpssdk.crypto.StringCodec;

/**
 * Response and signing field names, decoded at class load in the same way as ParamKeys.
 */
public class ResponseKeys {

    public static final String responseCodeKey = StringCodec.decodeXorHex("3A47", "uwvvuwvuv");
    public static final String responseDataKey = StringCodec.decodeXorHex("3944", "vuwvuwwvu");
    public static final String responseMsgKey = StringCodec.decodeXorHex("3845", "wwuuvuwwv");

    public static final String requestIdKey = StringCodec.decodeXorHex("3946", "vuvwuvvwu");
    /**
     * Each key string pairs with its own hex input. Both parts must change together, or the
     * decoded name changes.
     */
    public static final String signKey = StringCodec.decodeXorHex("3843", "wwuvvwwuu");
    public static final String nonceKey = StringCodec.decodeXorHex("3A40", "uuwuvvuuv");
    public static final String timestampKey = StringCodec.decodeXorHex("394442", "vuuvuuwuv");
    public static final String apiVersionKey = StringCodec.decodeXorHex("38464F", "wwwuuvwvv");

    public static final String clientKey = StringCodec.decodeXorHex("384546", "wwuwwwvww");

    public static final String secretKey = StringCodec.decodeXorHex("384743", "wuwuvvwwv");
    public static final String methodKey = StringCodec.decodeXorHex("3A444C", "uvuwvvuuw");
    public static final String urlKey = StringCodec.decodeXorHex("3A4444", "uwuwvwvvw");

}
