/*
 * Contract for printing: startPrint launches printing from an Activity for a request, and
 * handleResult turns the later activity result into a PrintResult.
 */
package com.dalveren.addon.printer;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.printer.proto.PrintDocumentRequest;
import com.dalveren.addon.printer.proto.PrintResult;

import org.jetbrains.annotations.NotNull;

public interface PrintHandler {
  void startPrint(@NotNull Activity activity, @NotNull PrintDocumentRequest request);
  PrintResult handleResult(int requestCode, int resultCode, Intent data);
}
