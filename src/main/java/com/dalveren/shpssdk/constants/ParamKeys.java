package com.dalveren.shpssdk.constants;

import com.dalveren.shpssdk.crypto.StringCodec;

/**
 * Request parameter names, decoded once when the class loads. Each value comes from its own hex
 * string and key pair, so editing one constant affects no other.
 */
public final class ParamKeys {
    public static final String userIdKey = StringCodec.decodeXorHex("2444", "wwvuvvuuw");
    public static final String tokenKey = StringCodec.decodeXorHex("244F", "wvuuvuvvw");
    public static final String sessionKey = StringCodec.decodeXorHex("264746", "uvvvvuvvv");

    public static final String deviceKey = StringCodec.decodeXorHex("244747", "wvvwvvuuv");
    public static final String appKey = StringCodec.decodeXorHex("254747", "vvuvwuuuw");
    public static final String langKey = StringCodec.decodeXorHex("244740", "wvwvwwuuw");
    public static final String regionKey = StringCodec.decodeXorHex("24464D", "wwuvwwwuv");

    public static final String sizeKey = StringCodec.decodeXorHex("25474F", "vvvwvwuuv");
    public static final String pageKey = StringCodec.decodeXorHex("244446", "wvvuuwwwv");
    public static final String widthKey = StringCodec.decodeXorHex("254546", "vwwwuwuuv");
    public static final String indexKey = StringCodec.decodeXorHex("264743", "uuuuwvvwu");
    public static final String retryKey = StringCodec.decodeXorHex("26474F", "uuwvwvuuu");


    public static final String scopeKey = StringCodec.decodeXorHex("24454C", "wwuwuvvvu");

    public static final String typeKey = StringCodec.decodeXorHex("264444", "uwvwvwvwu");
    public static final String heightKey = StringCodec.decodeXorHex("264145", "uuuwwvvvu");
    public static final String modeKey = StringCodec.decodeXorHex("244343", "wwwuwvwvw");
    /**
     * filterKey and valueKey share the same hex text but use different keys. Their decoded names
     * can therefore differ, and copying only the hex between them would change the result.
     */
    public static final String filterKey = StringCodec.decodeXorHex("244242", "wvwvvvwuu");
    public static final String nameKey = StringCodec.decodeXorHex("254141", "vuwvuwuwu");
    public static final String valueKey = StringCodec.decodeXorHex("244242", "wvuuwuvuv");

    public static final String statusKey = StringCodec.decodeXorHex("26424D", "uvuuwvvwv");
    public static final String limitKey = StringCodec.decodeXorHex("26414C", "uuuvwuuwv");
    public static final String offsetKey = StringCodec.decodeXorHex("264045", "uuuvuuwuv");


    public static final String qualityKey = StringCodec.decodeXorHex("254047", "vuvuuuvvu");

    public static final String formatKey = StringCodec.decodeXorHex("264345", "uvwuvvwuv");
    public static final String countKey = StringCodec.decodeXorHex("244045", "wuvvvwuvu");
    public static final String cursorKey = StringCodec.decodeXorHex("24424E", "wwvuwuvww");

    public static final String pathKey = StringCodec.decodeXorHex("24434C", "wvuvwuvww");
    public static final String fieldKey = StringCodec.decodeXorHex("244345", "wuuwuuuvu");
    public static final String timeoutKey = StringCodec.decodeXorHex("264344", "uuuvwwuwu");

    public static final String codeKey = StringCodec.decodeXorHex("264044", "uvvuwwvuu");
    public static final String messageKey = StringCodec.decodeXorHex("264D4C", "uuuvvvwvw");

    public static final String errorKey = StringCodec.decodeXorHex("244E46", "wwvwvuvuv");

}
