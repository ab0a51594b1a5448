package com.dalveren.shpssdk.cursor;

import com.dalveren.shpssdk.http.request.FormData;
import com.dalveren.shpssdk.io.file.DomainSuffixList;
import com.dalveren.shpssdk.http.net.task.ProgressListener2;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class MultipartBodyWriter extends AbstractBodyWriter {
    private ProgressListener2 progressListener;

    public MultipartBodyWriter(FormData formData) {
        super(formData, StringCodec.decodeXorHex("232233584E", "vvuuvvvvv"));
        this.progressListener = null;
    }

    public MultipartBodyWriter(FormData formData, String str) {
        super(formData, str);
        this.progressListener = null;
    }

    public MultipartBodyWriter(FormData formData, String str, ProgressListener2 progressListener2) {
        super(formData, str);
        this.progressListener = progressListener2;
    }

    /**
     * Unlike writeFields, this appends the raw key name and only encodes the value.
     */
    private void appendFields(StringBuffer stringBuffer) {
        Set<FormData.Key> keySet = this.request.getFields().keySet();
        IdentityHashMap<FormData.Key, String> fields = this.request.getFields();
        for (FormData.Key key : keySet) {
            encode(key.getName());
            String encode = encode(fields.get(key));
            stringBuffer.append(key.getName());
            stringBuffer.append(StringCodec.decodeXorHex("4B", "vwuuuwwvv"));
            stringBuffer.append(encode);
            stringBuffer.append(StringCodec.decodeXorHex("51", "wwvuuwuuv"));
        }
    }

    /**
     * The index i identifies the file to the listener. Progress goes out once at 0 bytes, then
     * after each chunk of up to 10240 bytes. Example: a 25000-byte file reports 0, 10240, 20480,
     * 25000.
     */
    private void writeFile(File file, int i) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
        long length = file.length();
        reportProgress(i, this.progressListener, 0L, length);
        long j = 0;
        byte[] bArr = new byte[10240];
        while (true) {
            int read = dataInputStream.read(bArr);
            if (read == -1) {
                dataInputStream.close();
                return;
            }
            this.out.write(bArr, 0, read);
            j += read;
            reportProgress(i, this.progressListener, j, length);
        }
    }

    /**
     * All field parts are built in memory and written as one byte array in charsetName.
     */
    private void writeFields() throws IOException {
        StringBuilder sb = new StringBuilder();
        Set<FormData.Key> keySet = this.request.getFields().keySet();
        IdentityHashMap<FormData.Key, String> fields = this.request.getFields();
        for (FormData.Key key : keySet) {
            String encode = encode(key.getName());
            String encode2 = encode(fields.get(key));
            sb.append(StringCodec.decodeXorHex("7A7D5A5A16191A5B16181A1A181B581F0101075A1912017B7D", "wwwwuvwuu"));
            sb.append(StringCodec.decodeXorHex("36181B031318025A311C040518051F021E1A1B4D551119041B5A111403144C5618171A104855", "uwuwvvvwu"));
            sb.append(encode);
            sb.append(StringCodec.decodeXorHex("57", "uvwuwwvvv"));
            sb.append("\r\n\r\n");
            sb.append(encode2);
        }
        this.out.write(sb.toString().getBytes(this.charsetName));
    }

    private void writeFiles() throws IOException {
        Set<FormData.Key> keySet = this.request.getFiles().keySet();
        IdentityHashMap<FormData.Key, File> files = this.request.getFiles();
        // Counts only files actually written, so null entries do not take up a progress index.
        int i = 0;
        for (FormData.Key key : keySet) {
            StringBuilder sb = new StringBuilder();
            String encode = encode(key.getName());
            File file = files.get(key);
            if (file != null) {
                String name = file.getName();
                sb.append(StringCodec.decodeXorHex("787F585816191B58161A18181A1B581E020105581B10017B7C", "uuuuuvvvu"));
                sb.append(StringCodec.decodeXorHex("361818031319025B321C040618051E021F191B4D561119051B5B121403174C5619171B134855", "uwvwvwvvv"));
                sb.append(encode);
                sb.append(StringCodec.decodeXorHex("574E57131E19121B1718104A57", "uuwuwuwuv"));
                sb.append(name);
                sb.append(StringCodec.decodeXorHex("54", "vvuvvuuvv"));
                sb.append("\r\n");
                sb.append(StringCodec.decodeXorHex("36181B011019025B210C07104F55", "uwuuuwvvu"));
                sb.append(DomainSuffixList.getInstance().findRule(name)).append("\r\n\r\n");
                // writeBytes keeps only the low 8 bits of each char, so this header does not use
                // charsetName.
                this.out.writeBytes(sb.toString());
                writeFile(file, i);
                i++;
            }
        }
    }

    private void reportProgress(int i, ProgressListener2 progressListener2, long j, long j2) {
        if (progressListener2 != null) {
            progressListener2.onProgress(i, j, j2);
        }
    }

    @Override // com.dalveren.shpssdk.cursor.AbstractBodyWriter
    public void write(ProgressListener2 progressListener2) throws IOException {
        this.progressListener = progressListener2;
        writeBody();
    }

    @Override // com.dalveren.shpssdk.cursor.AbstractBodyWriter
    public void writeBody() throws IOException {
        // Fields are always written before files, and either group is skipped when it is null or
        // empty.
        if (this.request.getFields() != null && this.request.getFields().size() > 0) {
            writeFields();
        }
        if (this.request.getFiles() != null && this.request.getFiles().size() > 0) {
            writeFiles();
        }
        // Called even when nothing was written, so the stream is always closed afterwards.
        finish();
    }

    @Override // com.dalveren.shpssdk.cursor.AbstractBodyWriter
    public String asString() {
        if (this.request.getFields() == null || this.request.getFields().size() == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        appendFields(stringBuffer);
        // Removes the one trailing separator; files are not included in the string form.
        return stringBuffer.substring(0, stringBuffer.length() - 1);
    }
}
