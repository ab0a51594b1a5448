/*
 * Carries the drawer's content through an Intent as a Parcelable. React writes module, then
 * params, as two strings, and CREATOR reads them back in that order, so the two sides must change
 * together. DrawerActivity stores it and reads it under extra_data.
 */
package com.dalveren.app.commonbiz.drawer.impl;

import android.os.Parcel;
import android.os.Parcelable;

/** What a drawer shows; a React drawer shows a module with its push data (JSON) as params. */
public abstract class DrawerData implements Parcelable {

    public static final class React extends DrawerData {
        public final String module;
        public final String params;

        public React(String module, String params) {
            this.module = module;
            this.params = params;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(module);
            dest.writeString(params);
        }

        public static final Creator<React> CREATOR = new Creator<React>() {
            @Override
            public React createFromParcel(Parcel source) {
                // Java evaluates arguments left to right, so the first readString becomes module
                // and the second becomes params.
                return new React(source.readString(), source.readString());
            }

            @Override
            public React[] newArray(int size) {
                return new React[size];
            }
        };
    }
}
