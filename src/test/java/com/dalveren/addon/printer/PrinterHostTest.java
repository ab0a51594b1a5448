package com.dalveren.addon.printer;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.printer.bridge.react.RNPrinterModule;
import com.dalveren.addon.printer.impl.PrintHandlerImpl;
import com.dalveren.addon.printer.impl.PrinterProxyActivity;
import com.dalveren.addon.printer.proto.LocalFileSource;
import com.dalveren.addon.printer.proto.PrintDocumentRequest;
import com.dalveren.addon.printer.proto.PrintResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static com.dalveren.addon.common.AddonTestSupport.forkContext;
import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrinterHostTest {
    private final PrinterHost host = new PrinterHost(new PrintHandlerImpl());
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void printStartsTheProxyAndResolvesItsResult() {
        ReactApplicationContext context = stockContext(activity);
        RNPrinterModule printer = module(host.getReactPackages().get(0).createNativeModules(context), "GAPrint");
        TestPromise promise = new TestPromise();
        printer.printDocument("{\"url\":\"/sdcard/a.pdf\",\"name\":\"a.pdf\"}", promise);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PrinterProxyActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1234, started.requestCode);
        PrintDocumentRequest request = started.intent.getParcelableExtra("EXTRA_PRINT_DOCUMENT_REQUEST");
        assertEquals("/sdcard/a.pdf", request.getUrl());

        context.onActivityResult(activity, 1234, Activity.RESULT_OK, new Intent().putExtra("EXTRA_PRINT_DOCUMENT_RESULT", new PrintResult(5)));
        assertEquals("{\"error\":0,\"data\":{\"state\":5}}", promise.resolved);
    }

    @Test
    public void cancelledOrWithoutActivityIsAnError() {
        com.facebook.shopee.react.bridge.ReactApplicationContext context = forkContext(activity);
        RNPrinterModule printer = module(host.getReactPackagesV2().get(0).createNativeModules(context), "GAPrint");
        TestPromise promise = new TestPromise();
        printer.printDocument("{\"url\":\"/sdcard/a.pdf\"}", promise);
        context.onActivityResult(activity, 1234, Activity.RESULT_CANCELED, null);
        assertEquals("{\"error\":1,\"errorMessage\":\"Print cancelled\"}", promise.resolved);

        printer = module(host.getReactPackages().get(0).createNativeModules(stockContext(null)), "GAPrint");
        printer.printDocument("{}", promise);
        assertEquals("{\"error\":2001,\"errorMessage\":\"Activity is null\"}", promise.resolved);
    }

    @Test
    public void proxyWithoutDocumentCancelsAndRemoteWaitsForItsSource() throws Exception {
        PrinterProxyActivity empty = Robolectric.buildActivity(PrinterProxyActivity.class, new Intent()).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        assertTrue(empty.isFinishing());
        Intent remote = new Intent().putExtra("EXTRA_PRINT_DOCUMENT_REQUEST", new PrintDocumentRequest("https://example.invalid/a.pdf", null));
        PrinterProxyActivity proxy = Robolectric.buildActivity(PrinterProxyActivity.class, remote).setup().get();
        PrintResult result = shadowOf(proxy).getResultIntent().getParcelableExtra("EXTRA_PRINT_DOCUMENT_RESULT");
        assertEquals(0, result.getState());

        File file = File.createTempFile("doc", ".pdf");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        assertEquals(3, new LocalFileSource(file.getPath(), "doc").openStream().available());
    }
}
