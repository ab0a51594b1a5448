package com.dalveren.shpssdk.cursor;

import com.dalveren.shpssdk.http.request.FormData;
import com.dalveren.shpssdk.http.net.task.ProgressListener2;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class FormBodyWriter extends AbstractBodyWriter {
    public FormBodyWriter(FormData formData, String str) {
        super(formData, str);
    }

    /**
     * Emits one name/value pair per field entry, each followed by a separator, so the buffer
     * always ends with one extra trailing character.
     */
    private void appendPairs(StringBuffer stringBuffer) {
        // Keys are compared by identity, so two distinct Key objects with the same name both
        // produce a pair.
        Set<FormData.Key> keySet = this.request.getFields().keySet();
        IdentityHashMap<FormData.Key, String> fields = this.request.getFields();
        for (FormData.Key key : keySet) {
            String encode = encode(key.getName());
            String encode2 = encode(fields.get(key));
            stringBuffer.append(encode);
            stringBuffer.append(StringCodec.decodeXorHex("48", "uuvuuuvwv"));
            stringBuffer.append(encode2);
            stringBuffer.append(StringCodec.decodeXorHex("53", "uvuuuwvuw"));
        }
    }

    @Override // com.dalveren.shpssdk.cursor.AbstractBodyWriter
    public void write(ProgressListener2 progressListener2) throws IOException {
        writeBody();
    }

    @Override // com.dalveren.shpssdk.cursor.AbstractBodyWriter
    public void writeBody() throws IOException {
        // Returning early on no fields also keeps the substring below from running on an empty
        // buffer, where length - 1 would be -1.
        if (this.request == null || this.request.getFields() == null || this.request.getFields().size() <= 0) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        appendPairs(stringBuffer);
        // drop the trailing separator
        this.out.write(stringBuffer.substring(0, stringBuffer.length() - 1).getBytes(this.charsetName));
    }

    @Override // com.dalveren.shpssdk.cursor.AbstractBodyWriter
    public String asString() {
        // Unlike writeBody, this assumes request is non-null.
        if (this.request.getFields() == null || this.request.getFields().size() == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        appendPairs(stringBuffer);
        // Strips the single trailing separator added after the last pair.
        return stringBuffer.substring(0, stringBuffer.length() - 1);
    }
}
