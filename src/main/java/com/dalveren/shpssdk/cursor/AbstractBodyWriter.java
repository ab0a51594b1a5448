package com.dalveren.shpssdk.cursor;

import com.dalveren.shpssdk.http.request.FormData;
import com.dalveren.shpssdk.http.net.task.ProgressListener2;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class AbstractBodyWriter {
    /**
     * Returned by encode when the charset is unsupported, so callers may see null.
     */
    static final String unsetValue = null;
    String charsetName;
    public static final String encodedPrefix = StringCodec.decodeXorHex("15191B581519181B1A18581E02020658181002", "vvvvvvuvu");
    static final String encodedSuffix = StringCodec.decodeXorHex("5A58", "wuwuvuvvw");
    FormData request;
    DataOutputStream out;

    /**
     * Subclasses render the body as text without touching the output stream.
     */
    public abstract String asString();

    public abstract void write(ProgressListener2 progressListener2) throws IOException;

    public abstract void writeBody() throws IOException;

    /**
     * A null charset name falls back to the default set here; it is used when body text is turned
     * into bytes.
     */
    public AbstractBodyWriter(FormData formData, String str) {
        // fall back to the default charset when none is given
        this.charsetName = str == null ? StringCodec.decodeXorHex("2222305B4F", "wvvvwvvuu") : str;
        this.request = formData;
    }

    /**
     * Writes the closing bytes, then flushes and closes the stream, so no writes may follow.
     */
    public void finish() throws IOException {
        this.out.writeBytes(StringCodec.decodeXorHex("7A7D5B5B151A1A5916181A1B19185B1F0301075A181302585A7A7F", "wwvvvuwwu"));
        this.out.flush();
        this.out.close();
    }

    /**
     * Always URL-encodes with its own fixed charset, not charsetName.
     */
    public String encode(String str) {
        try {
            return URLEncoder.encode(str, StringCodec.decodeXorHex("2222315B4E", "wvwvvuvww"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return unsetValue;
        }
    }

    /**
     * Must be called before write, writeBody or finish, which all use out.
     */
    public void setOutputStream(DataOutputStream dataOutputStream) {
        this.out = dataOutputStream;
    }
}
