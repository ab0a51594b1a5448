package com.dalveren.shpssdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.shpssdk.utils.ErrorReporter;

/**
 * Only version, resultCode, errorMessage and resultValue are parcelled; rawData, rawSignature and
 * extra never cross the parcel.
 */
public class ParcelResult implements Parcelable {
  public static final int DEFAULT_FLAGS = 0;

  public int version;
  public int resultCode;
  public String errorMessage;
  public byte[] rawData;
  public byte[] rawSignature;
  public String resultValue;
  public Object extra;

  /**
   * Reads fields in exactly the order writeToParcel writes them; changing one order without the
   * other misaligns every field after it.
   */
  public ParcelResult(Parcel parcel) {
    this.version = parcel.readInt();
    this.resultCode = parcel.readInt();
    this.errorMessage = parcel.readString();
    this.resultValue = parcel.readString();
  }

  public ParcelResult() {
  }

  public static long getTickCount() {
    return ErrorReporter.currentTicks();
  }

  public static void initDefaults() {
    ErrorReporter.setFlags(128, ErrorReporter.ConfigKey.DEFAULT);
  }

  public static void initWithValue(long value) {
    // The value is passed first, followed by the fixed limits 256, 512 and 1024.
    ErrorReporter.setLimits(value, 256, 512, 1024);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.version);
    dest.writeInt(this.resultCode);
    dest.writeString(this.errorMessage);
    dest.writeString(this.resultValue);
  }

  public static final Creator<ParcelResult> CREATOR = new Creator<ParcelResult>() {
    @Override
    public ParcelResult createFromParcel(Parcel parcel) {
      return new ParcelResult(parcel);
    }

    @Override
    public ParcelResult[] newArray(int size) {
      return new ParcelResult[size];
    }
  };
}
