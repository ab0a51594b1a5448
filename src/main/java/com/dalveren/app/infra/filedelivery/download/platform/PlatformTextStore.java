package com.dalveren.app.infra.filedelivery.download.platform;

import com.dalveren.app.infra.filedelivery.download.api.ByteSink;
import com.dalveren.app.infra.filedelivery.download.api.ByteSinkDefaults;
import com.dalveren.app.infra.filedelivery.download.api.ByteStreamSource;
import com.dalveren.app.infra.filedelivery.download.api.DownloadFileStore;
import com.dalveren.app.infra.filedelivery.download.api.KeyValueStore;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * String key-value store with one UTF-8 file per key under basePath.
 */
public final class PlatformTextStore implements KeyValueStore {
    @NotNull
    public final String basePath;
    @NotNull
    public final DownloadFileStore storage;

    public PlatformTextStore(@NotNull String basePath, @NotNull DownloadFileStore storage) {
        this.basePath = basePath;
        this.storage = storage;
    }

    @Override
    public String getString(@NotNull String key) {
        try {
            FileErrorReporter.validateName(key);
            String path = basePath + "/" + key;
            DownloadFileStore storage = this.storage;
            if (!storage.exists(path)) {
                return null;
            }
            ByteStreamSource source = storage.openReader(path);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try {
                // A 64 KiB buffer; the per-read bound below relies on this size.
                byte[] chunk = new byte[64 * 1024];
                while (true) {
                    int read = source.read(chunk);
                    if (read < 0) {
                        // A negative read marks end of stream, and the collected bytes are decoded
                        // as UTF-8.
                        return output.toString(Charsets.UTF_8.name());
                    }
                    // Each chunk must be non-empty and the total must stay within 64 MiB.
                    boolean withinLimit = read >= 1 && read <= 65536 && (long) output.size() + read <= 67108864L;
                    // The check receives withinLimit, so a read of zero bytes, a read over 65536,
                    // or a total over 64 MiB (67108864 bytes) reaches it as false.
                    FileErrorReporter.check(4, null, "INDEX_SIZE_LIMIT", null, withinLimit);
                    output.write(chunk, 0, read);
                }
            } finally {
                source.close();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void putString(@NotNull String key, @NotNull String value) {
        FileErrorReporter.validateName(key);
        String path = basePath + "/" + key;
        // With no slash in the path the whole path is used as the parent.
        String parent = StringsKt.substringBeforeLast(path, '/', path);
        DownloadFileStore storage = this.storage;
        storage.createDirectory(parent);
        // The random UUID keeps concurrent writers from sharing one temp file.
        String temp = path + "." + UUID.randomUUID() + ".tmp";
        ByteSink sink = storage.openWriter(temp, false);
        try {
            ByteSinkDefaults.write(sink, StringsKt.encodeToByteArray(value), 0, 0, 6, null);
        } finally {
            sink.close();
        }
        storage.touch(temp);
        // The rename comes after touch so the data is durable before the new name becomes visible.
        storage.renameFile(temp, path);
        // Touching the parent afterwards persists the directory entry for the rename.
        storage.touch(parent);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
