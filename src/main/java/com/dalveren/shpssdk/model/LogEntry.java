package com.dalveren.shpssdk.model;

import android.text.TextUtils;

import com.dalveren.shpssdk.crypto.StringCodec;

/**
 * Every setter stores its value without checking it. Only setFlags also updates a second field.
 */
public class LogEntry {

  public static final int FLAG_ALLOWED = 0x0;
  public static final int FLAG_BLOCKED = 0x1;

  private long startTime;
  private long endTime;
  private String serial;
  private  int flags;
  private  boolean blocked;
  private  String manufacturer;
  private String model;
  private String url;
  private long duration;
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }


    /**
     * The blocked field is derived only from the lowest bit, so 3 counts as blocked and 2 does
     * not.
     */
    public void setFlags(int flags) {
        this.flags = flags;
        this.blocked = (flags & FLAG_BLOCKED) == FLAG_BLOCKED;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getSerial() {
        return serial;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public long getDuration() {
        return duration;
    }

    public String getModel() {
        return model;
    }

    public String getUrl() {
        return url;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public int getFlags() {
        return flags;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append(endTime).append(',');

        if (!TextUtils.isEmpty(url)) {
            builder.append(url.startsWith(StringCodec.decodeXorHex("14181B5B", "wwvuwvvvw"))
                    ? url.replace(StringCodec.decodeXorHex("1418185B", "wwuuwuvuv"),
                    StringCodec.decodeXorHex("5B", "vuwuuwwuu")) : url);
        }
        builder.append(',');

        if (!TextUtils.isEmpty(model)) {
            // replaceAll treats the decoded text as a regular expression, not as a literal.
            builder.append(model.replaceAll(StringCodec.decodeXorHex("5B", "wvuwvvuwu"), ""));
        }
        builder.append(',');

        builder.append(duration);
        builder.append(',');

        if (!TextUtils.isEmpty(manufacturer)) {
            builder.append(manufacturer.replaceAll(StringCodec.decodeXorHex("5A", "vwvuwvuwu"), ""));
        }
        builder.append(',');

        // This is start minus end, so it is negative whenever the start time precedes the end
        // time.
        builder.append(startTime - endTime).append(',');

        builder.append(serial).append(',');

        // Inverted relative to blocked: 1 means allowed and 0 means blocked.
        builder.append(!blocked ? 1 : 0);

        return builder.toString();
    }

    /**
     * Needs the entry to be unblocked and the decimal end time to end with the coded suffix.
     */
    public boolean isValid() {
        return !blocked && Long.toString(getEndTime()).endsWith(StringCodec.decodeXorHex("464746", "vwvwuvwvv"));
    }

}
