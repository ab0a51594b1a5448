/*
 * Converted to and from a parcel field by field in a fixed order, url then name. Both fields may
 * be null, since Parcel's writeString and readString keep null.
 */
package com.dalveren.addon.printer.proto;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.addon.common.JsonModel;

/**
 * A page's request to print a document: where it is (a file path, or an http(s) URL) and the name
 * the print job shows. It travels to PrinterProxyActivity in the intent, hence Parcelable.
 */
public class PrintDocumentRequest extends JsonModel implements Parcelable {
    private String url;
    private String name;

    public PrintDocumentRequest(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel, which reads url first and name second; changing
        // one side alone would swap the two fields.
        dest.writeString(url);
        dest.writeString(name);
    }

    public static final Creator<PrintDocumentRequest> CREATOR = new Creator<PrintDocumentRequest>() {
        @Override
        public PrintDocumentRequest createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString gives url and the
            // second gives name.
            return new PrintDocumentRequest(in.readString(), in.readString());
        }

        @Override
        public PrintDocumentRequest[] newArray(int size) {
            return new PrintDocumentRequest[size];
        }
    };
}
