/*
 * Runs printing in PrinterProxyActivity: startPrint launches it for a result with the request as
 * an extra, and handleResult reads the result back.
 */
package com.dalveren.addon.printer.impl;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.printer.PrintHandler;
import com.dalveren.addon.printer.proto.PrintDocumentRequest;
import com.dalveren.addon.printer.proto.PrintResult;

import org.jetbrains.annotations.NotNull;

public final class PrintHandlerImpl implements PrintHandler {
  @Override
  public void startPrint(@NotNull Activity activity, @NotNull PrintDocumentRequest request) {
    activity.startActivityForResult(
        new Intent(activity, PrinterProxyActivity.class)
            .putExtra("EXTRA_PRINT_DOCUMENT_REQUEST", request),
        1234
    );
  }

  @Override
  public PrintResult handleResult(int requestCode, int resultCode, Intent data) {
    // Request code 1234 pairs the result with startPrint; any other code, a non-OK result or
    // missing data yields null.
    if (requestCode == 1234) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        return data.getParcelableExtra("EXTRA_PRINT_DOCUMENT_RESULT");
      }
    }
    return null;
  }
}
