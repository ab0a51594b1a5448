/*
 * Abstract unpacker holding the shared target folder, store and version tag. Subclasses implement
 * unpack and cleanupOldBundles, and can call unpackStream to buffer an archive stream in memory
 * and extract it with Commons Compress.
 */
package com.ixtefen.reactpush.v0;

import android.content.Context;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.FileUtil;

import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the archive unpackers: the bundle folder (ending with a separator), the store and the
 * version tag of the drawable folder, and the 7z extraction itself.
 */
public abstract class Unpacker implements BundleUnpacker {
    public final String bundleDir;
    public final BundleStore store;
    public final String versionTag;

    protected Unpacker(String bundleDir, BundleStore store, String versionTag) {
        this.bundleDir = bundleDir;
        this.store = store;
        this.versionTag = versionTag;
    }

    public abstract void cleanupOldBundles();

    /**
     * Extracts the 7z archive read from the stream under bundleDir. An interrupt before the
     * extraction starts stops it.
     */
    public boolean unpackStream(Context context, InputStream inputStream) throws IOException, InterruptedException {
        // The whole archive is buffered in memory because the 7z reader needs a seekable channel,
        // which a plain InputStream does not provide.
        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        FileUtil.copy(inputStream, archive);
        // Thread.interrupted clears the interrupt flag while testing it, so the
        // InterruptedException is what carries the interruption to the caller.
        if (Thread.interrupted()) {
            throw new InterruptedException("unpack interrupted");
        }
        try (SevenZFile sevenZFile = SevenZFile.builder()
                .setSeekableByteChannel(new SeekableInMemoryByteChannel(archive.toByteArray())).get()) {
            FileUtil.extract7z(sevenZFile, new File(bundleDir));
        }
        // Only true is ever returned; failures surface as exceptions instead.
        return true;
    }
}
