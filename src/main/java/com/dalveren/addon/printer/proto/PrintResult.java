/*
 * Carries a print job's state as a single int, both as a Parcelable that can cross process or
 * component bounds and as a JsonModel for pages.
 */
package com.dalveren.addon.printer.proto;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.addon.common.JsonModel;

/**
 * How a print job stood when the print dialog let go of the document: a PrintJobInfo state
 * (e.g. 2 queued, 5 completed, 6 failed, 7 cancelled), or 0 when no job was made.
 */
public class PrintResult extends JsonModel implements Parcelable {
    private final int state;

    public PrintResult(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the state, so createFromParcel has exactly one int to read back.
        dest.writeInt(state);
    }

    /**
     * Android looks up this public static field by name when it rebuilds the object from a parcel.
     */
    public static final Creator<PrintResult> CREATOR = new Creator<PrintResult>() {
        @Override
        public PrintResult createFromParcel(Parcel in) {
            // Reads the one int that writeToParcel wrote. A field added later must be written and
            // read in the same order.
            return new PrintResult(in.readInt());
        }

        @Override
        public PrintResult[] newArray(int size) {
            return new PrintResult[size];
        }
    };
}
