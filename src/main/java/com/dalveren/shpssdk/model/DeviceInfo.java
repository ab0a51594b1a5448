package com.dalveren.shpssdk.model;

import com.dalveren.shpssdk.utils.SharedSettings;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.annotation.FieldMeta;

/**
 * Device values read back from the shared settings.
 */
public class DeviceInfo {

    public static final String PROP_KEY = StringCodec.decodeXorHex(
            "47363432443134323430354245374545",
            "vwvvvuuww");

  private static final String PROP_A = StringCodec.decodeXorHex("2730", "uuuuvvuwu");
  private static final String PROP_B = StringCodec.decodeXorHex("3C47", "uvuuwvvvu");
  private static final String PROP_C = StringCodec.decodeXorHex("3F47", "vuwvwwvvu");

  @FieldMeta(name = "I2")
  private String serialNumber;

  @FieldMeta(name = "JO")
  private String model;

  @FieldMeta(name = "I1")
  private String imei;

  @FieldMeta(name = "RE")
  private String release;

  @FieldMeta(name = "DR")
  private String display;

  @FieldMeta(name = "RC")
  private String radioVersion;

    /**
     * Both times are stored as decimal strings under their own coded keys.
     */
    public static void recordStartTime(long startTime) {
        SharedSettings.putStringPref(
                StringCodec.decodeXorHex("463737334731343336313441443445453F47", "wvuwuuuvu"),
                Long.toString(startTime));
    }

    public static void recordEndTime(long endTime) {
        SharedSettings.putStringPref(
                StringCodec.decodeXorHex("463637334431373334313541443745463F46", "wwuwvuvvw"),
                Long.toString(endTime));
    }

    /**
     * Overwrites every field each time it runs and returns this for chaining.
     */
    public DeviceInfo loadProperties() {
        this.display = SharedSettings.getStringPref(StringCodec.decodeXorHex("473635334533373036303543443647463127", "vwwwwwvuu"), "");
        this.model = SharedSettings.getStringPref(StringCodec.decodeXorHex("473737314733373235303441463447463D39", "vvuuuwvwv"), "");
        this.radioVersion = SharedSettings.getStringPref(StringCodec.decodeXorHex("443435324432373235333743453746462535", "uuwvvvvwv"), "");
        this.release = SharedSettings.getStringPref(StringCodec.decodeXorHex("463435324532343235313743453646452533", "wuwvwvuwv"), "");
        this.imei = SharedSettings.getStringPref(StringCodec.decodeXorHex("473434324733343034303742453447453C46", "vuvvuwuuw"), "");
        this.serialNumber = SharedSettings.getStringPref(StringCodec.decodeXorHex("463637314533363336313541463647473F47", "wwuuwwwvu"), "");
        return this;
    }
}
