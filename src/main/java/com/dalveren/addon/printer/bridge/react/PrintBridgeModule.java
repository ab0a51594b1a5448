/*
 * Adapts a PrintHandler into a BaseModuleHelper. Both PrintHandler calls are forwarded unchanged
 * to the delegate, so printing behaviour is wholly that of the handler passed in.
 */
package com.dalveren.addon.printer.bridge.react;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.printer.PrintHandler;
import com.dalveren.addon.printer.proto.PrintDocumentRequest;
import com.dalveren.addon.printer.proto.PrintResult;
import com.dalveren.react.sdk.bridge.modules.base.BaseModuleHelper;

import org.jetbrains.annotations.NotNull;

public final class PrintBridgeModule extends BaseModuleHelper implements PrintHandler {
    @NotNull
    public final PrintHandler delegate;

    /**
     * delegate must be non-null; nothing checks it here, so a null shows up only on the first
     * forwarded call.
     */
    public PrintBridgeModule(@NotNull PrintHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void startPrint(@NotNull Activity activity, @NotNull PrintDocumentRequest request) {
        delegate.startPrint(activity, request);
    }

    @Override
    public PrintResult handleResult(int requestCode, int resultCode, Intent data) {
        return delegate.handleResult(requestCode, resultCode, data);
    }
}
