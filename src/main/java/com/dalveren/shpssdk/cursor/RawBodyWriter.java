package com.dalveren.shpssdk.cursor;

import com.dalveren.shpssdk.http.net.task.ProgressListener2;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.io.IOException;

/**
 * Has no FormData, so request stays null and only the text is written.
 */
public class RawBodyWriter extends AbstractBodyWriter {
    private String text;

    @Override // com.dalveren.shpssdk.cursor.AbstractBodyWriter
    public String asString() {
        // May return null if no text was set.
        return this.text;
    }

    public String getText() {
        return this.text;
    }

    public RawBodyWriter(String str) {
        super(null, StringCodec.decodeXorHex("2322315B4D", "vvwvuuuww"));
        this.text = str;
    }

    public RawBodyWriter(String str, String str2) {
        super(null, str2);
        this.text = str;
    }

    @Override // com.dalveren.shpssdk.cursor.AbstractBodyWriter
    public void write(ProgressListener2 progressListener2) throws IOException {
        writeBody();
    }

    public void setText(String str) {
        this.text = str;
    }

    @Override // com.dalveren.shpssdk.cursor.AbstractBodyWriter
    public void writeBody() throws IOException {
        // A null text writes nothing and leaves the stream open, since finish is not called here.
        String str = this.text;
        if (str != null) {
            // Encoded with charsetName, which falls back to the default when the two-argument
            // constructor gets null.
            this.out.write(str.getBytes(this.charsetName));
        }
    }
}
