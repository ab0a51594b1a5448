/*
 * Sits between a caller's startActivityForResult and the system print service. onCreate reads the
 * request from the intent, picks a ContentSource by URL scheme, and starts a print job whose
 * adapter calls back when done. That callback reads the job's state into a PrintResult and
 * finishes the activity with it. printJob is kept in a field so the callback can read the job's
 * info.
 */
package com.dalveren.addon.printer.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.print.PrintJob;
import android.print.PrintManager;
import android.text.TextUtils;

import com.dalveren.addon.printer.proto.ContentSource;
import com.dalveren.addon.printer.proto.LocalFileSource;
import com.dalveren.addon.printer.proto.RemoteUrlSource;
import com.dalveren.addon.printer.proto.PrintDocumentRequest;
import com.dalveren.addon.printer.proto.PrintResult;

import kotlin.Unit;

/**
 * Started by PrintHandlerImpl for result: hands the requested document to the system print
 * dialog and, once the dialog lets go of it, finishes with the job's state as
 * "EXTRA_PRINT_DOCUMENT_RESULT". A request without a document finishes cancelled.
 * A document is a file path (LocalFileSource) or an http(s) URL (RemoteUrlSource).
 */
public class PrinterProxyActivity extends Activity {
    private PrintJob printJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the activity is being recreated, and the first onCreate already
        // started the print, so no second job is started.
        if (savedInstanceState != null) {
            return;
        }
        PrintDocumentRequest request = getIntent().getParcelableExtra("EXTRA_PRINT_DOCUMENT_REQUEST");
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // A document behind an http(s) URL is downloaded with the WebView's cookies; any other is a file.
        ContentSource source = request.getUrl().startsWith("http://") || request.getUrl().startsWith("https://")
                ? new RemoteUrlSource(request.getUrl(), request.getName())
                : new LocalFileSource(request.getUrl(), request.getName());
        PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
        // A missing name gives the job the name "document.pdf"; the ContentSource still receives
        // the request's possibly null name.
        String jobName = request.getName() != null ? request.getName() : "document.pdf";
        printJob = printManager.print(jobName, new PrintAdapter(source, () -> {
            // printJob is assigned only after print() returns, so the callback checks the job and
            // its info; if either is missing, the state is 0.
            finishWith(new PrintResult(printJob != null && printJob.getInfo() != null ? printJob.getInfo().getState() : 0));
            return Unit.INSTANCE;
        }), null);
    }

    private void finishWith(PrintResult result) {
        // The result always returns as RESULT_OK, even for a job that did not print; the caller
        // must read the state from the PrintResult.
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_PRINT_DOCUMENT_RESULT", result));
        finish();
    }
}
