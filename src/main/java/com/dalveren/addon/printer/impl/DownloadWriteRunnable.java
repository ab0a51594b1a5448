/*
 * Copies the print adapter's document into the file descriptor that the print framework supplies
 * for a write. PrintAdapter.onWrite builds one of these per write, with that write's callback and
 * descriptor. run opens the adapter's ContentSource and streams it across in 1024-byte chunks. It
 * then closes both streams and reports all pages written; on an IOException it cancels the write
 * instead.
 */
package com.dalveren.addon.printer.impl;

import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

import com.ixtefen.android.appkit.logging.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.io.CloseableKt;

public final class DownloadWriteRunnable implements Runnable {
    public final PrintAdapter adapter;
    public final PrintDocumentAdapter.WriteResultCallback callback;
    public final ParcelFileDescriptor descriptor;

    public DownloadWriteRunnable(PrintAdapter printAdapter, PrintDocumentAdapter.WriteResultCallback writeResultCallback, ParcelFileDescriptor parcelFileDescriptor) {
        this.adapter = printAdapter;
        this.callback = writeResultCallback;
        this.descriptor = parcelFileDescriptor;
    }

    @Override
    public final void run() {
        PrintAdapter printAdapter = this.adapter;
        PrintDocumentAdapter.WriteResultCallback writeResultCallback = this.callback;
        ParcelFileDescriptor parcelFileDescriptor = this.descriptor;
        try {
            InputStream openStream = printAdapter.source.openStream();
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                try {
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = openStream.read(bArr);
                        // read returns -1 at end of stream, which ends the copy.
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable th2) {
                    // closeFinally closes the output stream and, if closing also throws, attaches
                    // that error as suppressed to the original one before it is rethrown.
                    CloseableKt.closeFinally(fileOutputStream, th2);
                    throw th2;
                }
                // On success the output is closed here, before the input stream, so the
                // descriptor's file is complete before the callback fires.
                CloseableKt.closeFinally(fileOutputStream, null);
            } catch (Throwable th3) {
                CloseableKt.closeFinally(openStream, th3);
                throw th3;
            }
            CloseableKt.closeFinally(openStream, null);
            // ALL_PAGES is reported because the whole source is written regardless of the
            // requested page ranges; this runs only after both streams are closed.
            writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            Logger.error("[Printer] download error: " + e);
            writeResultCallback.onWriteCancelled();
        }
    }
}
