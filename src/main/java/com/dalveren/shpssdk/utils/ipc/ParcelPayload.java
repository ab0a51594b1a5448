package com.dalveren.shpssdk.utils.ipc;

import android.os.Parcel;

public class ParcelPayload {
    public int code;
    public byte[] data;
    public int extra;

    public ParcelPayload(Parcel parcel) {
        // Fields are read in the order they were written: an int, a length-prefixed byte array,
        // then an int. Reordering these reads would shift every later value.
        this.code = parcel.readInt();
        this.data = parcel.createByteArray();
        this.extra = parcel.readInt();
    }
}
