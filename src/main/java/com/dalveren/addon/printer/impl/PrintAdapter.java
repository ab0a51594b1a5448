/*
 * Feeds a ContentSource to the Android print framework as a print document. Layout declares one
 * document of unknown page count, named after the source. Each write is handed to a
 * DownloadWriteRunnable through ThreadUtils.execute, and onFinish runs the supplied finish
 * callback.
 */
package com.dalveren.addon.printer.impl;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.dalveren.addon.printer.proto.ContentSource;
import com.dalveren.react.sdk.util.ThreadUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class PrintAdapter extends PrintDocumentAdapter {
    @NotNull
    public final ContentSource source;
    @NotNull
    public final Function0<Unit> finishCallback;

    public PrintAdapter(@NotNull ContentSource contentSource, @NotNull Function0<Unit> function0) {
        this.source = contentSource;
        this.finishCallback = function0;
    }

    @Override
    public void onFinish() {
        this.finishCallback.invoke();
    }

    @Override
    public void onLayout(@NotNull PrintAttributes printAttributes, @NotNull PrintAttributes printAttributes2, @NotNull CancellationSignal cancellationSignal, @NotNull PrintDocumentAdapter.LayoutResultCallback layoutResultCallback, @NotNull Bundle bundle) {
        // A layout cancelled before it starts is reported as cancelled, and no document info is
        // produced.
        if (cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
        } else {
            String str = this.source.name;
            // A source without a name gets the fixed job name document.pdf.
            if (str == null) {
                str = "document.pdf";
            }
            // Content type 0 and page count -1 are the framework's document content type and
            // unknown page count. true marks the layout as changed, so the framework requests a
            // fresh write.
            layoutResultCallback.onLayoutFinished(new PrintDocumentInfo.Builder(str).setContentType(0).setPageCount(-1).build(), true);
        }
    }

    @Override
    public void onWrite(@NotNull PageRange[] pageRangeArr, @NotNull ParcelFileDescriptor parcelFileDescriptor, @NotNull CancellationSignal cancellationSignal, @NotNull PrintDocumentAdapter.WriteResultCallback writeResultCallback) {
        // The requested page ranges and the cancellation signal are not passed on; the runnable
        // always writes the whole source.
        ThreadUtils.execute(new DownloadWriteRunnable(this, writeResultCallback, parcelFileDescriptor));
    }
}
